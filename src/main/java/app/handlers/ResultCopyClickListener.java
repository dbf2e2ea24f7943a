/*
 * Copies the text field of the result activity's parsed result to the clipboard, using the
 * activity's appContext as the context.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultCopyClickListener implements View.OnClickListener {
    public final ResultScanActivity resultActivity;

    public ResultCopyClickListener(ResultScanActivity activity) {
        this.resultActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ResultScanActivity host = this.resultActivity;
        AppUtils.copyToClipboard(host.appContext, host.resultLayoutHolder.text);
    }
}
