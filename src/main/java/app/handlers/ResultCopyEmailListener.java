/*
 * On click, builds a labeled text from the scanned email's address, subject and body and copies it
 * to the clipboard. A part is included only when AppUtils.isBlank reports it is not blank, written
 * as "label:  value", with a blank line between parts. The static appendTwo helper here is also
 * used by the Wi-Fi and share listeners.
 */
package app.handlers;

import android.view.View;


import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultCopyEmailListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    @Override
    public final void onClick(View view) {
        ResultScanActivity resultScanActivity = this.activity;
        String message;
        // Example: address x, subject Hi, body Yo gives "<email label>:  x\n\n<subject label>:
        // Hi\n\n<result label>:  Yo".
        String text = !AppUtils.isBlank(resultScanActivity.resultLayoutHolder.email) ? appendTwo(new StringBuilder().append(resultScanActivity.getString(R.string.text_tab_item_create_email)).append(":  "), resultScanActivity.resultLayoutHolder.email, "\n\n") : null;
        if (!AppUtils.isBlank(resultScanActivity.resultLayoutHolder.subject)) {
            StringBuilder subjectBuilder = new StringBuilder().append(text);
            subjectBuilder.append(resultScanActivity.getString(R.string.txt_note_email_subject));
            subjectBuilder.append(":  ");
            // After this step the text ends in "\n\n", so the body line starts its own paragraph;
            // a blank body leaves that separator at the end.
            text = appendTwo(subjectBuilder, resultScanActivity.resultLayoutHolder.subject, "\n\n");
        }
        if (!AppUtils.isBlank(resultScanActivity.resultLayoutHolder.body)) {
            StringBuilder bodyBuilder = new StringBuilder().append(text);
            bodyBuilder.append(resultScanActivity.getString(R.string.result_text));
            bodyBuilder.append(":  ");
            bodyBuilder.append(resultScanActivity.resultLayoutHolder.body);
            message = bodyBuilder.toString();
        } else {
            // If email, subject and body are all empty, message is null and null is what gets copied.
            message = text;
        }
        AppUtils.copyToClipboard(resultScanActivity.appContext, message);
    }

    public ResultCopyEmailListener(ResultScanActivity resultScanActivity) {
        this.activity = resultScanActivity;
    }

    /**
     * Appends first and then second to the given builder, changing it in place, and returns the
     * builder's entire content, not just the two added pieces.
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
