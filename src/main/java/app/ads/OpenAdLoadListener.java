/*
 * Load callback for an app-open ad. It stores the ad on success and clears AdManager's loading
 * flag on both success and failure.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class OpenAdLoadListener extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdManager manager;

    public OpenAdLoadListener(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.e("checkOpenAds", "onOpenAdFailedToLoad: " + adError.getMessage());
        manager.openAdLoading = false;
    }

    @Override
    public void onAdLoaded(AppOpenAd openAd) {
        Log.e("checkOpenAds", "Open Ad all activity was loaded.");
        manager.openAd = openAd;
        manager.openAdLoading = false;
        // Whole seconds since the epoch, for example 5,432 ms becomes 5. The value goes through a
        // String before being parsed to int.
        manager.openAdLoadTime = Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000));
    }
}
