package qrcode.reader.qrscanner.barcodescanner.ads.customevent;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

/**
 * Forwards click and close events of a shown interstitial to the mediation listener that received
 * its load.
 */
public final class InterstitialEventForwarder extends FullScreenContentCallback {

    public final QRCustomEventInterstitial.InterstitialListener listener;

    public InterstitialEventForwarder(QRCustomEventInterstitial.InterstitialListener listener) {
        this.listener = listener;
    }

    // Called when the interstitial is clicked.
    @Override
    public final void onAdClicked() {
        CustomEventInterstitialListener mediationListener = listener.mediationListener;
        // A null listener drops the event.
        if (mediationListener != null) {
            mediationListener.onAdClicked();
        }
    }

    // Called when the interstitial is closed.
    @Override
    public final void onAdDismissedFullScreenContent() {
        CustomEventInterstitialListener mediationListener = listener.mediationListener;
        // Same null rule as for clicks.
        if (mediationListener != null) {
            mediationListener.onAdClosed();
        }
    }

}
