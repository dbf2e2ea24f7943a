package qrcode.reader.qrscanner.barcodescanner.ads.customevent;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adclient.AdRequestParams;
import adclient.MobileAdsConfig;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.internal.ads.b60;
import com.google.android.gms.internal.ads.en;
import com.google.android.gms.internal.ads.so;
import com.google.android.gms.internal.ads.t50;
import com.google.android.gms.internal.ads.tm;
import com.google.android.gms.internal.ads.yx;

import mediation.ResultTextRunnable;

import listeners.MediationBannerListener;

import ads.AdError;
import ads.AdListener;
import ads.AdRequest;
import ads.AdSize;

import admanager.AdRequestImpl;
import admanager.AdView;
import admanager.ForegroundInitRunnable;

import adapters.BannerAdapterHolder;

import common.Preconditions;

/**
 * Custom event banner that builds its own AdView for each request and reports load, failure and
 * click back through the listener passed to requestBannerAd.
 */
public class QRCustomEventBanner implements CustomEventBanner {

    /**
     * Replaced on every request, so onDestroy only destroys the most recent view.
     */
    public AdView adView;

    // Empty constructor of the interface implementation.
    public QRCustomEventBanner() {

    }

    @NonNull
    @Override
    public void requestBannerAd(@NonNull final Context context,
                                @NonNull final MediationBannerListener listener,
                                @Nullable String s,
                                @NonNull AdSize adSize,
                                @NonNull ResultTextRunnable mediationAdRequest,
                                @Nullable Bundle bundle) {
        adView = new AdView(context);
        adView.setAdUnitId(s);
        // Width and height are copied into a new AdSize rather than passing the caller's instance
        // on.
        adView.setAdSize(new AdSize(adSize.width, adSize.height));
        adView.setAdListener(new AdListener() {
            @Override
            public final void onAdFailedToLoad(AdError adError) {
                // The listener must be a BannerAdapterHolder or this cast throws; the null check
                // only covers a null listener, and then the failure is dropped.
                BannerAdapterHolder customEventAgent = (BannerAdapterHolder) listener;
                if (customEventAgent != null) {
                    b60.b("Custom event adapter called onAdFailedToLoad.");
                    ((yx) customEventAgent.mediationListener).d(adError);
                }
            }

            @Override
            public final void onAdLoaded() {
                BannerAdapterHolder customEventAgent = (BannerAdapterHolder) listener;
                if (customEventAgent != null) {
                    // The root view is stored on the adapter before the load is reported, so it is
                    // already in place when the load is announced.
                    View rootView = adView.getRootView();
                    b60.b("Custom event adapter called onAdLoaded.");
                    ((CustomEventAdapter) customEventAgent.customEventAdapter).a = rootView;
                    yx mediationListener = (yx) customEventAgent.mediationListener;
                    // Throws unless on the main UI thread, before the remote call is made.
                    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                    b60.b("Adapter called onAdLoaded.");
                    try {
                        mediationListener.a.e();
                    } catch (RemoteException e) {
                        b60.i("#007 Could not call remote method.", e);
                    }
                }
            }

            @Override
            public final void onAdClicked() {
                BannerAdapterHolder customEventAgent = (BannerAdapterHolder) listener;
                if (customEventAgent != null) {
                    b60.b("Custom event adapter called onAdClicked.");
                    yx mediationListener = (yx) customEventAgent.mediationListener;
                    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                    b60.b("Adapter called onAdClicked.");
                    try {
                        mediationListener.a.d();
                    } catch (RemoteException e) {
                        b60.i("#007 Could not call remote method.", e);
                    }
                }
            }

        });
        AdRequestImpl.Builder builder = new AdRequestImpl.Builder();
        AdRequest adRequest = new AdRequestImpl(builder);
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        en.a(adView.getContext());
        // Load on a background thread when the SDK flags allow it.
        if ((Boolean) so.f.d()) {
            tm flag = en.M9;
            if ((Boolean) MobileAdsConfig.instance.settings.a(flag)) {
                t50.b.execute(new ForegroundInitRunnable(adView, 0, adRequest));
                // Returning here keeps the direct load below from also running.
                return;
            }
        }
        AdRequestParams params = adRequest.params;
        adView.client.b(params);
    }

    @Override
    public void onDestroy() {
        // Null until requestBannerAd has run, so an early onDestroy does nothing.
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
