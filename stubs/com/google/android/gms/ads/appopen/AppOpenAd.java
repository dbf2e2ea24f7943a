// Stand-in for the Google Mobile Ads SDK app-open ad (com.google.android.gms.ads.appopen.AppOpenAd): load "fills"
// any served unit id with a placeholder; show opens it as a full-screen dialog.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInAdServer;

public abstract class AppOpenAd {
    /**
     * The context and request are ignored in this stub; only the unit id, checked against the
     * ads.units setting, decides fill or error, unlike the SDK's ad server.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback loadCallback) {
        LoadAdError error = StandInAdServer.refusal(adUnitId);
        StandInAdServer.post(() -> {
            if (error != null) loadCallback.onAdFailedToLoad(error);
            else loadCallback.onAdLoaded(new AppOpenAd(adUnitId) {});
        });
    }

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        StandInAdServer.showFullScreen(activity, "App open ad\n" + adUnitId, fullScreenContentCallback);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
