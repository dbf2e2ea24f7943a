/*
 * On click, copies a labeled Wi-Fi summary to the clipboard: the SSID line if it is not blank,
 * then a blank line, then the password line if it is not blank. ResultCopyEmailListener.appendTwo
 * joins each label, value and separator.
 */
package app.handlers;

import android.view.View;


import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultCopyWifiListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    @Override
    public final void onClick(View view) {
        ResultScanActivity resultScanActivity = this.activity;
        String message;
        // Example: SSID Home and password pw give "<ssid label>:  Home\n\n<password label>:  pw";
        // a blank password leaves the trailing "\n\n" after the SSID line.
        String text = !AppUtils.isBlank(resultScanActivity.resultLayoutHolder.ssid) ? ResultCopyEmailListener.appendTwo(new StringBuilder().append(resultScanActivity.getString(R.string.txt_note_wifi_ssid)).append(":  "), resultScanActivity.resultLayoutHolder.ssid, "\n\n") : null;
        if (!AppUtils.isBlank(resultScanActivity.resultLayoutHolder.password)) {
            StringBuilder passwordBuilder = new StringBuilder().append(text);
            passwordBuilder.append(resultScanActivity.getString(R.string.txt_note_wifi_password));
            passwordBuilder.append(":  ");
            passwordBuilder.append(resultScanActivity.resultLayoutHolder.password);
            message = passwordBuilder.toString();
        } else {
            // When both fields are blank, message stays null and is passed on as null.
            message = text;
        }
        AppUtils.copyToClipboard(resultScanActivity.appContext, message);
    }

    public ResultCopyWifiListener(ResultScanActivity resultScanActivity) {
        this.activity = resultScanActivity;
    }
}
