/*
 * On click, shares the scanned website string through AppUtils.shareText with no label; unlike the
 * plain-text and Wi-Fi share actions, it disables no button.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultShareUrlListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    @Override
    public final void onClick(View view) {
        ResultScanActivity resultScanActivity = this.activity;
        AppUtils.shareText(resultScanActivity.activity, resultScanActivity.resultLayoutHolder.website);
    }

    public ResultShareUrlListener(ResultScanActivity resultScanActivity) {
        this.activity = resultScanActivity;
    }
}
