/*
 * Relays the native ad loader's load, failure and click events to the mediation native listener,
 * each only when that listener is non-null. QRCustomEventNative builds it next to
 * NativeAdCallback, which keeps the ad itself, so this class reports outcomes while the ad object
 * takes a separate path.
 */
package qrcode.reader.qrscanner.barcodescanner.ads.customevent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;

public final class NativeAdListener extends AdListener {
    public final CustomEventNativeListener listener;

    public NativeAdListener(CustomEventNativeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        // A null listener drops the event.
        if (listener != null) {
            listener.onAdFailedToLoad(adError);
        }
    }

    @Override
    public final void onAdLoaded() {
        if (listener != null) {
            // The load is reported with no native ad mapper.
            listener.onAdLoaded(null);
        }
    }

    @Override
    public final void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

}
