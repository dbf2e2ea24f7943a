package app.ads;

import android.util.Log;

public final class OpenAdLoadListener extends w5.a_2.a_3 {
    public final AdManager manager;

    public OpenAdLoadListener(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public void p(u5.k_2 adError) {
        Log.e("checkOpenAds", "onOpenAdFailedToLoad: " + ((String) adError.c));
        // Cleared on both outcomes so that another open-ad load can start.
        manager.openAdLoading = false;
    }

    @Override
    public void r(Object openAd) {
        w5.a_2 openAd2 = (w5.a_2) openAd;
        Log.e("checkOpenAds", "Open Ad all activity was loaded.");
        manager.openAd = openAd2;
        manager.openAdLoading = false;
        // Stored in whole seconds. For example, 1,234,567,890,123 ms becomes 1234567890.
        manager.openAdLoadTime = Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000));
    }
}
