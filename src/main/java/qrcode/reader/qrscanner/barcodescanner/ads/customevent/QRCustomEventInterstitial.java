/*
 * Loads a full-screen interstitial for mediation and shows it on demand. requestInterstitialAd
 * stores the context, clears adLoaded and starts an asynchronous load. The inner
 * InterstitialListener reports the outcome, and on success it records the ad and attaches an
 * InterstitialEventForwarder, so clicks and closes reach the same mediation listener.
 * showInterstitial acts only when an ad is set and adLoaded is true.
 */
package qrcode.reader.qrscanner.barcodescanner.ads.customevent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class QRCustomEventInterstitial implements CustomEventInterstitial {
    public InterstitialAd interstitialAd;
    public Context context;
    /**
     * True from a successful load until the next request; showInterstitial checks it together with
     * interstitialAd.
     */
    public boolean adLoaded;


    public QRCustomEventInterstitial() {
    }

    @Override
    public void requestInterstitialAd(@NonNull final Context context,
                                      @NonNull final CustomEventInterstitialListener listener,
                                      @Nullable String serverParameter,
                                      @NonNull MediationAdRequest mediationAdRequest,
                                      @Nullable Bundle bundle) {
        this.context = context;
        // Cleared so that a show call made while a new load is running does not use the previous
        // ad.
        adLoaded = false;
        InterstitialAdLoadCallback adLoadCallback = new InterstitialListener(listener);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, serverParameter, adRequest, adLoadCallback);
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            // Only drops the reference and leaves adLoaded as it was; showInterstitial still
            // refuses because the ad is null.
            interstitialAd = null;
        }

    }

    @Override
    public void onPause() {
        //NA
    }

    @Override
    public void onResume() {
        //NA
    }

    @Override
    public void showInterstitial() {
        if (interstitialAd != null && adLoaded) {
            // The cast needs the context given to requestInterstitialAd to be an Activity; any
            // other Context type throws ClassCastException here.
            interstitialAd.show((Activity) context);
        }
    }

    /**
     * Passes the interstitial load result on to the mediation listener.
     */
    public final class InterstitialListener extends InterstitialAdLoadCallback {

        public final CustomEventInterstitialListener mediationListener;

        public InterstitialListener(CustomEventInterstitialListener mediationListener) {
            this.mediationListener = mediationListener;
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError adError) {
            if (mediationListener != null) {
                mediationListener.onAdFailedToLoad(adError);
            }
        }

        @Override
        public final void onAdLoaded(InterstitialAd ad) {
            if (mediationListener != null) {
                // The mediation listener hears of the load before adLoaded and interstitialAd are
                // set. A showInterstitial call made synchronously from that callback therefore
                // finds nothing to show.
                mediationListener.onAdLoaded();
            }
            adLoaded = true;
            QRCustomEventInterstitial.this.interstitialAd = ad;
            // Handing over this listener lets the forwarder reach the same mediationListener for
            // clicks and closes.
            ad.setFullScreenContentCallback(new InterstitialEventForwarder(this));
        }

    }


}
