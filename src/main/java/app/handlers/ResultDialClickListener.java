/*
 * Passes the phone number from the result activity's parsed result to AppUtils.dialPhone, with the
 * activity as the context.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultDialClickListener implements View.OnClickListener {
    public final ResultScanActivity resultActivity;

    public ResultDialClickListener(ResultScanActivity activity) {
        this.resultActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ResultScanActivity host = this.resultActivity;
        AppUtils.dialPhone(host, host.resultLayoutHolder.phone);
    }
}
