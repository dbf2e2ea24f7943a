package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import app.permissions.PermissionChecker;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultCallPhoneListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    /**
     * AppUtils.callPhone is reached only when PermissionChecker.check returns non-zero. On zero,
     * the tap does nothing.
     */
    @Override
    public final void onClick(View view) {
        ResultScanActivity resultScanActivity = this.activity;
        // Only reached when the call permission is not granted
        if (PermissionChecker.check(resultScanActivity, "android.permission.CALL_PHONE") != 0) {
            AppUtils.callPhone(resultScanActivity, resultScanActivity.resultLayoutHolder.phone);
        }
    }

    public ResultCallPhoneListener(ResultScanActivity resultScanActivity) {
        this.activity = resultScanActivity;
    }
}
