/*
 * On click, passes the scanned email's address, subject and body from resultLayoutHolder to
 * AppUtils.sendEmail, with the result activity as context.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import app.billing.ParsedResult;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultEmailActionListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    @Override
    public final void onClick(View view) {
        ResultScanActivity resultScanActivity = this.activity;
        ParsedResult parsedResult = resultScanActivity.resultLayoutHolder;
        // The fields go through without any blank check, so empty or null values reach sendEmail
        // as they are.
        AppUtils.sendEmail(resultScanActivity, parsedResult.email, parsedResult.subject, parsedResult.body);
    }

    public ResultEmailActionListener(ResultScanActivity resultScanActivity) {
        this.activity = resultScanActivity;
    }
}
