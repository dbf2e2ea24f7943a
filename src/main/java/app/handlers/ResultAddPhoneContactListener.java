package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultAddPhoneContactListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    @Override
    public final void onClick(View view) {
        // Opens a contact entry filled with the scanned phone number. The other arguments are
        // empty.
        ResultScanActivity resultScanActivity = this.activity;
        AppUtils.insertContact(resultScanActivity, "", resultScanActivity.resultLayoutHolder.phone, "", "", "", "", "", "");
    }

    public ResultAddPhoneContactListener(ResultScanActivity resultScanActivity) {
        this.activity = resultScanActivity;
    }
}
