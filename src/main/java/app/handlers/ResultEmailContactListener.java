/*
 * Click listener that hands the email field of the activity's current parsed result to
 * AppUtils.sendEmail, with the activity as its context.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

/**
 * Opens an email to the parsed address with an empty subject and body.
 */
public final class ResultEmailContactListener implements View.OnClickListener {
    public final ResultScanActivity resultActivity;

    /**
     * Only stores the activity. Nothing is read from it until a click.
     */
    public ResultEmailContactListener(ResultScanActivity activity) {
        this.resultActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ResultScanActivity host = this.resultActivity;
        // The holder's email is read at click time, so it reflects whatever result the activity
        // holds then.
        AppUtils.sendEmail(
                host,
                host.resultLayoutHolder.email,
                "",
                "");
    }
}
