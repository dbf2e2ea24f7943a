/*
 * On click, copies the scanned phone number from resultLayoutHolder to the clipboard through
 * AppUtils.copyToClipboard, using the activity's appContext.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultCopyPhoneListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    @Override
    public final void onClick(View view) {
        ResultScanActivity resultScanActivity = this.activity;
        // The raw number is copied without a label, unlike the phone share action, which adds one.
        AppUtils.copyToClipboard(resultScanActivity.appContext, resultScanActivity.resultLayoutHolder.phone);
    }

    public ResultCopyPhoneListener(ResultScanActivity resultScanActivity) {
        this.activity = resultScanActivity;
    }
}
