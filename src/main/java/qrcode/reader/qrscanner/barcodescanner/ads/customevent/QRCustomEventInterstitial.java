package qrcode.reader.qrscanner.barcodescanner.ads.customevent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adclient.MobileAdsConfig;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.internal.ads.b60;
import com.google.android.gms.internal.ads.en;
import com.google.android.gms.internal.ads.fv;
import com.google.android.gms.internal.ads.so;
import com.google.android.gms.internal.ads.t50;
import com.google.android.gms.internal.ads.yx;

import interstitial.InterstitialAdLoadCallback;

import mediation.ResultTextRunnable;

import listeners.MediationInterstitialListener;

import filters.WifiFilterClick;

import ads.AdError;
import ads.AdRequest;

import admanager.AdRequestImpl;
import admanager.InterstitialAdImpl;
import admanager.InterstitialLoadRunnable;

import common.Preconditions;

/**
 * Custom event interstitial that keeps the loaded ad and the request context so showInterstitial
 * can present it later.
 */
public class QRCustomEventInterstitial implements CustomEventInterstitial {
    public InterstitialAdImpl interstitialAd;
    /**
     * Cast to Activity in showInterstitial, so a context that is not an Activity fails there.
     */
    public Context context;
    /**
     * False from the start of each request and true only after a successful load; showInterstitial
     * does nothing until then.
     */
    public boolean adLoaded;


    public QRCustomEventInterstitial() {
    }

    @Override
    public void requestInterstitialAd(@NonNull final Context context,
                                      @NonNull final MediationInterstitialListener listener,
                                      @Nullable String s,
                                      @NonNull ResultTextRunnable mediationAdRequest,
                                      @Nullable Bundle bundle) {
        this.context = context;
        // Resetting here stops an ad from an earlier request being shown before the new one loads.
        adLoaded = false;
        InterstitialAdLoadCallback adLoadCallback = new InterstitialListener(listener);
        AdRequestImpl.Builder builder = new AdRequestImpl.Builder();
        AdRequest adRequest = new AdRequestImpl(builder);
        // The null checks run before any load starts.
        if (context == null) {
            throw new NullPointerException("Context cannot be null.");
        }
        if (s == null) {
            throw new NullPointerException("AdUnitId cannot be null.");
        }
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        en.a(context);
        // Background load only when both flags are true; the return keeps the direct load from
        // also running.
        if ((Boolean) so.i.d() && (Boolean) MobileAdsConfig.instance.settings.a(en.M9)) {
            t50.b.execute( new InterstitialLoadRunnable(context, s, adRequest, adLoadCallback, 0));
            return;
        }
        (new fv(context, s)).f(adRequest.params, adLoadCallback);
    }

    @Override
    public void onDestroy() {
        // Only drops the reference; showInterstitial then does nothing because interstitialAd is
        // null.
        if (interstitialAd != null) {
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
            interstitialAd.show((Activity) context);
        }
    }

    /**
     * Passes the interstitial load result on to the mediation listener.
     */
    public final class InterstitialListener extends InterstitialAdLoadCallback {

        public final MediationInterstitialListener mediationListener;

        public InterstitialListener(MediationInterstitialListener mediationListener) {
            this.mediationListener = mediationListener;
        }

        @Override
        public final void onAdFailedToLoad(AdError adError) {
            WifiFilterClick customEventAgent = (WifiFilterClick) mediationListener;
            if (customEventAgent != null) {
                b60.b("Custom event adapter called onFailedToReceiveAd.");
                ((yx) customEventAgent.mediationTarget).e(adError);
            }
        }

        @Override
        public final void onAdLoaded(Object interstitialAd) {
            // The loaded object must be an InterstitialAdImpl or this cast throws.
            InterstitialAdImpl ad = (InterstitialAdImpl) interstitialAd;
            WifiFilterClick customEventAgent = (WifiFilterClick) mediationListener;
            if (customEventAgent != null) {
                b60.b("Custom event adapter called onReceivedAd.");
                ((yx) customEventAgent.mediationTarget).h();
            }
            // Marked loaded and stored even when the listener is null, so showInterstitial still
            // works.
            adLoaded = true;
            QRCustomEventInterstitial.this.interstitialAd = ad;
            // The forwarder reads mediationListener from this callback to report clicks and
            // closes.
            ad.setInterstitialListener( new InterstitialEventForwarder(this));
        }

    }


}
