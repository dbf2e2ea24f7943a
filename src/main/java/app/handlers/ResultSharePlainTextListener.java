/*
 * On click, disables actionButtonLayout3 and shares resultLayoutHolder.text unchanged through
 * AppUtils.shareText, using the result activity's activity field as context.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultSharePlainTextListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    @Override
    public final void onClick(View view) {
        ResultScanActivity resultScanActivity = this.activity;
        // The button is disabled before the share call, so it stays off even if the share call
        // throws.
        resultScanActivity.actionButtonLayout3.setEnabled(false);
        AppUtils.shareText(resultScanActivity.activity, resultScanActivity.resultLayoutHolder.text);
    }

    public ResultSharePlainTextListener(ResultScanActivity resultScanActivity) {
        this.activity = resultScanActivity;
    }
}
