/*
 * On click, passes the scanned phone number from resultLayoutHolder to AppUtils.dialPhone, with
 * the result activity as context.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultCallPhoneListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    @Override
    public final void onClick(View view) {
        ResultScanActivity resultScanActivity = this.activity;
        // The number is read at click time, so it reflects the holder's current value.
        AppUtils.dialPhone(resultScanActivity, resultScanActivity.resultLayoutHolder.phone);
    }

    public ResultCallPhoneListener(ResultScanActivity resultScanActivity) {
        this.activity = resultScanActivity;
    }
}
