/*
 * Click listener that copies the current scan's website field to the clipboard through AppUtils,
 * passing the activity's appContext rather than the activity itself.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultCopyUrlListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    @Override
    public final void onClick(View view) {
        // The parsed result is read on each click, not when the listener is built.
        ResultScanActivity resultScanActivity = this.activity;
        // Copies the parsed url field as it is, with no label added.
        AppUtils.copyToClipboard(resultScanActivity.appContext, resultScanActivity.resultLayoutHolder.website);
    }

    public ResultCopyUrlListener(ResultScanActivity resultScanActivity) {
        this.activity = resultScanActivity;
    }
}
