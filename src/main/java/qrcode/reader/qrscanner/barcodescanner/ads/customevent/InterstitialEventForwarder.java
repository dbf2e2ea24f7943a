package qrcode.reader.qrscanner.barcodescanner.ads.customevent;

import android.os.RemoteException;

import androidx.fragment.app.a0_2;

import com.google.android.gms.internal.ads.b60;
import com.google.android.gms.internal.ads.yx;

import listeners.MediationInterstitialListener;

import filters.WifiFilterClick;

import common.Preconditions;

/**
 * Forwards click and close events of a shown interstitial to the mediation listener that received
 * its load.
 */
public final class InterstitialEventForwarder extends a0_2 {

    public final QRCustomEventInterstitial.InterstitialListener listener;

    public InterstitialEventForwarder(QRCustomEventInterstitial.InterstitialListener listener) {
        this.listener = listener;
    }

    // Called when the interstitial is clicked.
    @Override
    public final void n() {
        MediationInterstitialListener mediationListener = listener.mediationListener;
        // A null listener drops the event; any other listener must be a WifiFilterClick or the
        // cast throws.
        if (mediationListener != null) {
            WifiFilterClick customEventAgent = (WifiFilterClick) mediationListener;
            b60.b("Custom event adapter called onAdClicked.");
            yx mediationTarget = (yx) customEventAgent.mediationTarget;
            // Throws unless on the main UI thread; a RemoteException from the call below is only
            // logged.
            Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
            b60.b("Adapter called onAdClicked.");
            try {
                mediationTarget.a.d();
            } catch (RemoteException e) {
                b60.i("#007 Could not call remote method.", e);
            }
        }
    }

    // Called when the interstitial is closed.
    @Override
    public final void o() {
        MediationInterstitialListener mediationListener = listener.mediationListener;
        // Same null rule as for clicks; the close is reported without the main thread check.
        if (mediationListener != null) {
            WifiFilterClick customEventAgent = (WifiFilterClick) mediationListener;
            b60.b("Custom event adapter called onAdClosed.");
            ((yx) customEventAgent.mediationTarget).b();
        }
    }

}
