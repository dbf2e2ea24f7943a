/*
 * On click, disables actionButtonLayout4 and shares the scanned phone number, with its localized
 * label, through AppUtils.shareText.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultSharePhoneListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    @Override
    public final void onClick(View view) {
        ResultScanActivity resultScanActivity = this.activity;
        resultScanActivity.actionButtonLayout4.setEnabled(false);
        // Example: number 123 gives "<phone label>:  123", with two spaces after the colon; unlike
        // the email and Wi-Fi actions, there is no blank check.
        AppUtils.shareText(resultScanActivity.activity, resultScanActivity.getString(R.string.txt_note_phone) + ":  " + resultScanActivity.resultLayoutHolder.phone);
    }

    public ResultSharePhoneListener(ResultScanActivity resultScanActivity) {
        this.activity = resultScanActivity;
    }
}
