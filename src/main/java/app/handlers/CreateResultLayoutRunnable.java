/*
 * Resizes the generated code image on the result-create screen by barcode format. Linear formats
 * get a fixed height of 120 dp with 10 dp side margins. Data Matrix and Aztec keep their current
 * size with 10 dp margins on all sides. QR codes are left untouched.
 */
package app.handlers;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.mlkit.vision.barcode.common.Barcode;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultCreateActivity;

public final class CreateResultLayoutRunnable implements Runnable {
    public final ResultCreateActivity activity;

    public CreateResultLayoutRunnable(final ResultCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Stays null only for the format that matches neither branch below.
        ViewGroup.LayoutParams layoutParams = null;
        final int barcodeType = this.activity.barcodeFormat;
        if (barcodeType != Barcode.FORMAT_QR_CODE && barcodeType != Barcode.FORMAT_DATA_MATRIX && barcodeType != Barcode.FORMAT_AZTEC) {
            // getWidth returns 0 before the image has been laid out, so this gives a useful width
            // only once layout has happened.
            layoutParams = new FrameLayout.LayoutParams(this.activity.outputImage.getWidth(), AppUtils.dpToPx(this.activity.appContext, 120));
            ((ViewGroup.MarginLayoutParams)layoutParams).setMargins(AppUtils.dpToPx(this.activity.appContext, 10), 0, AppUtils.dpToPx(this.activity.appContext, 10), 0);
        }
        else if (barcodeType == Barcode.FORMAT_DATA_MATRIX || barcodeType == Barcode.FORMAT_AZTEC) {
            layoutParams = new FrameLayout.LayoutParams(this.activity.outputImage.getWidth(), this.activity.outputImage.getHeight());
            ((ViewGroup.MarginLayoutParams)layoutParams).setMargins(AppUtils.dpToPx(this.activity.appContext, 10), AppUtils.dpToPx(this.activity.appContext, 10), AppUtils.dpToPx(this.activity.appContext, 10), AppUtils.dpToPx(this.activity.appContext, 10));
        }
        // Only FORMAT_QR_CODE arrives here with null, since every other format matches one of the
        // two branches above.
        if (layoutParams == null) {
            return;
        }
        this.activity.outputImage.setLayoutParams(layoutParams);
    }
}
