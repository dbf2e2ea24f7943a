/*
 * Click handler that runs a web search for the parsed result's text through AppUtils.searchWeb,
 * passing false as its final flag.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultScanSearchClickListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    public ResultScanSearchClickListener(final ResultScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        AppUtils.searchWeb(this.activity, this.activity.resultLayoutHolder.text, false);
    }
}
