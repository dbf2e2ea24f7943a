package app.handlers;

import android.view.View;

import com.google.mlkit.vision.barcode.common.Barcode;

import app.billing.AppUtils;
import app.billing.ResultHelper;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultScanLaunchClickListener implements View.OnClickListener {
    public final ResultScanActivity activity;
    public final int flag;

    public ResultScanLaunchClickListener(final ResultScanActivity activity, final int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onClick(final View view) {
        // Empty content makes the click do nothing.
        if (AppUtils.isBlank(this.activity.resultData.value)) {
            return;
        }
        // Only flag 256 counts as a QR code here. Every other value passes true as the last
        // argument.
        final boolean isNotQrCode = this.flag != Barcode.FORMAT_QR_CODE;
        ResultHelper.getInstance();
        ResultHelper.startResultActivity(activity, activity.resultData, false, 0, true, isNotQrCode);
    }
}
