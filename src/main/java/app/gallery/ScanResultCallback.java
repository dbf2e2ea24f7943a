/*
 * Receives the barcodes found in one camera frame and branches on the "is_scan_continuously"
 * preference. In continuous mode the results go to AppUtils.processScanResults with a
 * ScanResultSaver for the scan fragment, and the frame is closed. In single mode the fragment
 * plays its feedback and shows an interstitial whose close handler gets the barcodes, or processes
 * them directly when it has no ad manager; that frame is not closed here. A frame with no barcodes
 * is always closed.
 */
package app.gallery;

import java.util.List;

import app.ads.AdManager;
import app.ads.InterstitialConfig;
import app.billing.AppUtils;
import app.prefs.PreferenceStore;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ScanResultCallback implements OnSuccessListener<Object> {
    public final ImageProxy imageProxy;

    public final ScanFragment.ScanAnalyzer parentListener;

    public ScanResultCallback(ScanFragment.ScanAnalyzer listener, ImageProxy imageProxy) {
        this.parentListener = listener;
        this.imageProxy = imageProxy;
    }

    @Override
    public final void onSuccess(Object object) {
        // The task result is cast to a raw List, and its elements are passed on unchanged.
        List barcodes = (List) object;
        if (barcodes.size() > 0) {
            ScanFragment scanFragment = this.parentListener.owner;
            if (PreferenceStore.getInstance(scanFragment.context).getBoolean("is_scan_continuously", false)) {
                AppUtils.processScanResults(scanFragment.activity, barcodes, PreferenceStore.getInstance(scanFragment.context).getBoolean("is_scan_continuously", false), new ScanResultSaver(scanFragment));
            } else {
                scanFragment.playSoundAndVibrate();
                AdManager adManager = scanFragment.scanStore;
                if (adManager != null) {
                    InterstitialConfig config = adManager.interstitialConfig;
                    // Alternate between the two interstitial placements on each scan
                    if (scanFragment.scanCount % 2 == 0) {
                        // The parity of scanCount picks the placement: with 0 or 2 the odd-result
                        // id and value are used, and with 1 or 3 the even ones.
                        adManager.showInterstitial(scanFragment.activity, config.interAbResultOddId, config.interAbResultOddValue, new AdCloseHandler(scanFragment, barcodes));
                    } else {
                        adManager.showInterstitial(scanFragment.activity, config.interAbResultEvenId, config.interAbResultEvenValue, new AdCloseHandler(scanFragment, barcodes));
                    }
                } else {
                    // Without an ad manager the results are handled at once in single-scan form,
                    // with no saver.
                    AppUtils.processScanResults(scanFragment.activity, barcodes, false, null);
                }

            }
            // In single-scan mode the frame stays open
            if (!PreferenceStore.getInstance(this.parentListener.owner.context).getBoolean("is_scan_continuously", false)) {
                return;
            }
        }
        // close() hands the frame back to CameraX.
        this.imageProxy.close();
    }
}
