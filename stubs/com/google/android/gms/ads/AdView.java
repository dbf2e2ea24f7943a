// Stand-in for the Google Mobile Ads SDK banner view (com.google.android.gms.ads.AdView): a served load shows a
// plain placeholder of the requested size; a tap on it is an ad click. A unit mapped to a custom event is loaded by
// that CustomEventBanner, and the view it hands back is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (adListener != null) adListener.onAdClicked();
        });
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The SDK's loadAd throws IllegalStateException when the ad size or unit ID is unset; this
     * stub has no such check, and an unset size breaks only the posted placeholder step.
     */
    public void loadAd(AdRequest adRequest) {
        CustomEventBanner customEvent = StandInAdServer.customEvent(adUnitId, CustomEventBanner.class);
        if (customEvent != null) {
            CustomEventBannerListener listener = new CustomEventBannerListener() {
                @Override
                public void onAdLoaded(View view) {
                    removeAllViews();
                    addView(view);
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

                // Dropped, as in AdLoader: the SDK passes a close on to AdListener.onAdClosed,
                // which this stub's AdListener does not declare.
                @Override
                public void onAdClosed() {
                }
            };
            StandInAdServer.post(() -> customEvent.requestBannerAd(getContext(), listener, StandInAdServer.serverParameter(adUnitId), adSize, new MediationAdRequest() {}, null));
            return;
        }
        LoadAdError error = StandInAdServer.refusal(adUnitId);
        StandInAdServer.post(() -> {
            if (error != null) {
                if (adListener != null) adListener.onAdFailedToLoad(error);
                return;
            }
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Banner ad " + adSize.getWidth() + "x" + adSize.getHeight());
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            float density = getResources().getDisplayMetrics().density;
            addView(placeholder, new LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density)));
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
