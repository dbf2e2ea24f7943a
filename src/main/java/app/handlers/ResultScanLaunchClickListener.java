/*
 * Click handler that reopens the scan result through ResultHelper.startResultActivity, but only
 * when the result's value is not blank.
 */
package app.handlers;

import android.view.View;

import com.google.mlkit.vision.barcode.common.Barcode;

import app.billing.AppUtils;
import app.billing.ResultHelper;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultScanLaunchClickListener implements View.OnClickListener {
    public final ResultScanActivity activity;
    public final int barcodeFormat;

    public ResultScanLaunchClickListener(final ResultScanActivity activity, final int barcodeFormat) {
        this.activity = activity;
        this.barcodeFormat = barcodeFormat;
    }

    @Override
    public final void onClick(final View view) {
        if (AppUtils.isBlank(this.activity.resultData.value)) {
            return;
        }
        // Only format 256 counts as a QR code here. Every other value passes true as the last
        // argument.
        final boolean isNotQrCode = this.barcodeFormat != Barcode.FORMAT_QR_CODE;
        // The instance returned here is discarded; startResultActivity is then called statically.
        ResultHelper.getInstance();
        // false, 0 and true are passed unchanged on every click; only the final flag varies, with
        // the format given at construction.
        ResultHelper.startResultActivity(activity, activity.resultData, false, 0, true, isNotQrCode);
    }
}
