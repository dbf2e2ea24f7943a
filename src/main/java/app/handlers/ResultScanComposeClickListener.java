/*
 * Click handler that passes the scanned result's text to AppUtils.sendSms, with an empty string as
 * its second argument.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultScanComposeClickListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    public ResultScanComposeClickListener(final ResultScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        AppUtils.sendSms(this.activity, "", this.activity.resultLayoutHolder.text);
    }
}
