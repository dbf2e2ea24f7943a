/*
 * Scheduled with a one second delay by the gallery scan click, it shows a progress dialog on the
 * gallery activity unless the scan has already finished.
 */
package app.handlers;

import android.app.ProgressDialog;
import qrcode.reader.qrscanner.barcodescanner.activity.GalleryImageActivity;

public final class GalleryLoadingDialogRunnable implements Runnable {
    public final GalleryImageActivity galleryActivity;

    public GalleryLoadingDialogRunnable(GalleryImageActivity activity) {
        this.galleryActivity = activity;
    }

    @Override
    public void run() {
        GalleryImageActivity host = this.galleryActivity;
        // isLoaded is set once barcodes are found, so a fast scan never shows the dialog. The
        // dialog is created once, reused, and never shown twice at the same time.
        if (!host.isLoaded) {
            if (host.progressDialog == null) {
                host.progressDialog = new ProgressDialog(host);
            }
            if (!host.progressDialog.isShowing()) {
                host.progressDialog.show();
            }
        }
    }
}
