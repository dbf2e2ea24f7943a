// Stand-in for the Google Mobile Ads SDK interstitial (com.google.android.gms.ads.interstitial.InterstitialAd):
// load "fills" a served unit id with a placeholder, shown as a full-screen dialog; a unit mapped to a custom event is
// loaded and shown by that CustomEventInterstitial, whose listener calls come back as this ad's callbacks.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInAdServer;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        if (context == null) throw new NullPointerException("Context cannot be null.");
        if (adUnitId == null) throw new NullPointerException("AdUnitId cannot be null.");
        CustomEventInterstitial customEvent = StandInAdServer.customEvent(adUnitId, CustomEventInterstitial.class);
        if (customEvent != null) {
            InterstitialAd ad = new InterstitialAd(adUnitId) {
                @Override
                public void show(Activity activity) {
                    // The activity is ignored, and the showed callback fires before the adapter
                    // displays anything, where the SDK waits for the adapter to report the ad
                    // opened.
                    if (getFullScreenContentCallback() != null) getFullScreenContentCallback().onAdShowedFullScreenContent();
                    customEvent.showInterstitial();
                }
            };
            CustomEventInterstitialListener listener = new CustomEventInterstitialListener() {
                @Override
                public void onAdLoaded() {
                    loadCallback.onAdLoaded(ad);
                }

                @Override
                public void onAdFailedToLoad(AdError adError) {
                    loadCallback.onAdFailedToLoad(StandInAdServer.mediationError(adError));
                }

                @Override
                public void onAdClicked() {
                    if (ad.getFullScreenContentCallback() != null) ad.getFullScreenContentCallback().onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    if (ad.getFullScreenContentCallback() != null) ad.getFullScreenContentCallback().onAdDismissedFullScreenContent();
                }
            };
            // The adapter gets an empty MediationAdRequest and null extras, and adRequest is never
            // used, unlike the SDK, which passes on the request's settings and custom event
            // extras.
            StandInAdServer.post(() -> customEvent.requestInterstitialAd(context, listener, StandInAdServer.serverParameter(adUnitId), new MediationAdRequest() {}, null));
            return;
        }
        LoadAdError error = StandInAdServer.refusal(adUnitId);
        StandInAdServer.post(() -> {
            if (error != null) loadCallback.onAdFailedToLoad(error);
            else loadCallback.onAdLoaded(new InterstitialAd(adUnitId) {});
        });
    }

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void show(Activity activity) {
        StandInAdServer.showFullScreen(activity, "Interstitial ad\n" + adUnitId, fullScreenContentCallback);
    }
}
