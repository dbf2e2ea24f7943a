/*
 * Starts an SMS through AppUtils.sendSms, passing the parsed phone number and the parsed text
 * along with the result activity's activity field.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import app.billing.ParsedResult;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultSendSmsListener implements View.OnClickListener {
    public final ResultScanActivity resultActivity;

    public ResultSendSmsListener(ResultScanActivity activity) {
        this.resultActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ResultScanActivity host = this.resultActivity;
        ParsedResult parsed = host.resultLayoutHolder;
        AppUtils.sendSms(host.activity, parsed.phone, parsed.text);
    }
}
