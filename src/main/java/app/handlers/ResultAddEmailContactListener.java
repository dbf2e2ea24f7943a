/*
 * On click, asks AppUtils.insertContact to add a contact built from the scanned email in
 * resultLayoutHolder, with empty strings for all other fields.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultAddEmailContactListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    @Override
    public final void onClick(View view) {
        ResultScanActivity resultScanActivity = this.activity;
        // The email is the fourth argument, and the order must match insertContact's parameter
        // list.
        AppUtils.insertContact(resultScanActivity, "", "", resultScanActivity.resultLayoutHolder.email, "", "", "", "", "");
    }

    public ResultAddEmailContactListener(ResultScanActivity resultScanActivity) {
        this.activity = resultScanActivity;
    }
}
