// Stand-in for the Google Mobile Ads SDK native loader (com.google.android.gms.ads.AdLoader): a served load hands
// a placeholder NativeAd to the native listener, then reports onAdLoaded; a refused one reports the error. A unit
// mapped to a custom event is loaded by that CustomEventNative; a load it reports without a mapper carries no ad
// for the native listener, so only onAdLoaded is reported.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.customevent.CustomEventNative;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Context context;
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        CustomEventNative customEvent = StandInAdServer.customEvent(adUnitId, CustomEventNative.class);
        if (customEvent != null) {
            CustomEventNativeListener listener = new CustomEventNativeListener() {
                @Override
                public void onAdLoaded(UnifiedNativeAdMapper nativeAdMapper) {
                    if (adListener != null) adListener.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(AdError adError) {
                    if (adListener != null) adListener.onAdFailedToLoad(StandInAdServer.mediationError(adError));
                }

                @Override
                public void onAdClicked() {
                    if (adListener != null) adListener.onAdClicked();
                }

                // Dropped here: the SDK passes a close on to AdListener.onAdClosed, which this
                // stub's AdListener does not declare.
                @Override
                public void onAdClosed() {
                }
            };
            StandInAdServer.post(() -> customEvent.requestNativeAd(context, listener, StandInAdServer.serverParameter(adUnitId), new NativeMediationAdRequest() {}, null));
            return;
        }
        LoadAdError error = StandInAdServer.refusal(adUnitId);
        StandInAdServer.post(() -> {
            if (error != null) {
                if (adListener != null) adListener.onAdFailedToLoad(error);
                return;
            }
            if (nativeListener != null) nativeListener.onNativeAdLoaded(StandInAdServer.nativeAd(adUnitId, adListener));
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public static class Builder {
        final Context context;
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            if (context == null) throw new NullPointerException("context cannot be null");
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
