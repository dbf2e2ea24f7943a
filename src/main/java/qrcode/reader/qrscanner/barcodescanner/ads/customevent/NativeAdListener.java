package qrcode.reader.qrscanner.barcodescanner.ads.customevent;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.internal.ads.b60;
import com.google.android.gms.internal.ads.yx;

import listeners.MediationNativeHolder;
import listeners.MediationNativeListener;

import ads.AdError;
import ads.AdListener;

/**
 * Forwards native ad load, failure and click events to the mediation target of the listener it was
 * built with.
 */
public final class NativeAdListener extends AdListener {
    public final MediationNativeListener listener;

    public NativeAdListener(MediationNativeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdFailedToLoad(AdError adError) {
        // A null listener drops the event; any other listener must be a MediationNativeHolder or
        // the cast throws.
        MediationNativeHolder customEventAgent = (MediationNativeHolder) listener;
        if (customEventAgent != null) {
            b60.b("Custom event adapter called onAdFailedToLoad.");
            ((yx) customEventAgent.mediationTarget).f(adError);
        }
    }

    @Override
    public final void onAdLoaded() {
        MediationNativeHolder customEventAgent = (MediationNativeHolder) listener;
        if (customEventAgent != null) {
            // The load is reported with the holder's custom event adapter and null as the second
            // argument.
            b60.b("Custom event adapter called onAdLoaded.");
            ((yx) customEventAgent.mediationTarget).g((CustomEventAdapter) customEventAgent.customEventAdapter, null);
        }
    }

    @Override
    public final void onAdClicked() {
        MediationNativeHolder customEventAgent = (MediationNativeHolder) listener;
        if (customEventAgent != null) {
            b60.b("Custom event adapter called onAdClicked.");
            ((yx) customEventAgent.mediationTarget).a();
        }
    }

}
