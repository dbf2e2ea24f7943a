/*
 * Serves a mediation banner by loading an AdView with the given ad unit id at the requested size,
 * and relays its load, failure and click events to the mediation listener. requestBannerAd must
 * run first, since it creates the view that onDestroy later releases; onPause and onResume do
 * nothing.
 */
package qrcode.reader.qrscanner.barcodescanner.ads.customevent;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

public class QRCustomEventBanner implements CustomEventBanner {

    /**
     * Stays null until requestBannerAd runs, which is why onDestroy checks it.
     */
    public AdView adView;

    // Empty constructor of the interface implementation.
    public QRCustomEventBanner() {

    }

    @NonNull
    @Override
    public void requestBannerAd(@NonNull final Context context,
                                @NonNull final CustomEventBannerListener listener,
                                @Nullable String serverParameter,
                                @NonNull AdSize adSize,
                                @NonNull MediationAdRequest mediationAdRequest,
                                @Nullable Bundle bundle) {
        adView = new AdView(context);
        adView.setAdUnitId(serverParameter);
        // Only the width and height of the requested size are carried into a new AdSize.
        adView.setAdSize(new AdSize(adSize.getWidth(), adSize.getHeight()));
        // The anonymous listener reads the adView field when the load finishes, not when the
        // request starts. If a later request replaces adView first, the newer view's root is
        // reported.
        adView.setAdListener(new AdListener() {
            @Override
            public final void onAdFailedToLoad(LoadAdError adError) {
                // A null listener drops the failure.
                if (listener != null) {
                    listener.onAdFailedToLoad(adError);
                }
            }

            @Override
            public final void onAdLoaded() {
                if (listener != null) {
                    // The root view is handed over with the load, so it is already in place when
                    // the load is announced.
                    View rootView = adView.getRootView();
                    listener.onAdLoaded(rootView);
                }
            }

            @Override
            public final void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

        });
        // A plain request is sent, and nothing from mediationAdRequest or bundle is copied into
        // it.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // Covers onDestroy arriving before any banner was requested.
        if (adView != null) {
            adView.destroy();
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
}
