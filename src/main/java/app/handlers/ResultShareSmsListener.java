/*
 * Disables actionButtonLayout3, then builds a share text from the parsed phone number and text and
 * passes it to AppUtils.shareText. Each part is labeled and included only when it is not blank.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultShareSmsListener implements View.OnClickListener {
    public final ResultScanActivity resultActivity;

    public ResultShareSmsListener(ResultScanActivity activity) {
        this.resultActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ResultScanActivity host = this.resultActivity;
        host.actionButtonLayout3.setEnabled(false);
        // body stays null when both fields are blank.
        String body = null;
        if (!AppUtils.isBlank(host.resultLayoutHolder.phone)) {
            StringBuilder sb = new StringBuilder();
            sb.append(host.getString(R.string.txt_note_phone));
            sb.append(":  ");
            body = ResultCopyEmailListener.appendTwo(sb, host.resultLayoutHolder.phone, "\n\n");
        }
        if (!AppUtils.isBlank(host.resultLayoutHolder.text)) {
            // For example, with phone 555 and text hi, body becomes the phone label, ":  555", a
            // blank line, then the text label and ":  hi".
            StringBuilder textBuilder = new StringBuilder().append(body);
            textBuilder.append(host.getString(R.string.result_text));
            textBuilder.append(":  ");
            textBuilder.append(host.resultLayoutHolder.text);
            body = textBuilder.toString();
        }
        AppUtils.shareText(host.activity, body);
    }
}
