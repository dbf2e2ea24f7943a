/*
 * Receives the barcode list from the ML Kit scan of a gallery image. When the list holds any
 * barcode, it passes the results on and closes the gallery activity.
 */
package app.handlers;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.GalleryImageActivity;

public final class GalleryScanSuccessListener implements OnSuccessListener<Object> {
    public final GalleryImageActivity galleryActivity;

    public GalleryScanSuccessListener(GalleryImageActivity activity) {
        this.galleryActivity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        List barcodes = (List) result;
        // An empty list does nothing here, though the complete listener registered beside this one
        // still runs.
        if (barcodes.size() > 0) {
            GalleryImageActivity host = this.galleryActivity;
            // Setting isLoaded first keeps a still-pending loading dialog from appearing.
            host.isLoaded = true;
            host.playBeepAndVibrate();
            AppUtils.processScanResults(host, barcodes, false, null);
            host.finish();
        }
    }
}
