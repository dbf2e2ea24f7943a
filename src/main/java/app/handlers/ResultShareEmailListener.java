/*
 * On click, builds the same labeled email text as the copy action and passes it to
 * AppUtils.shareText instead of the clipboard. The address, subject and body lines are added only
 * when not blank, with a blank line between them.
 */
package app.handlers;

import android.view.View;


import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultShareEmailListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    @Override
    public final void onClick(View view) {
        ResultScanActivity resultScanActivity = this.activity;
        // actionButtonLayout4 is disabled before the text is built; the phone share action
        // disables the same layout.
        resultScanActivity.actionButtonLayout4.setEnabled(false);
        String message;
        // Example: address x with a blank subject and body gives "<email label>:  x\n\n", keeping
        // the trailing separator.
        String text = !AppUtils.isBlank(resultScanActivity.resultLayoutHolder.email) ? ResultCopyEmailListener.appendTwo(new StringBuilder().append(resultScanActivity.getString(R.string.text_tab_item_create_email)).append(":  "), resultScanActivity.resultLayoutHolder.email, "\n\n") : null;
        if (!AppUtils.isBlank(resultScanActivity.resultLayoutHolder.subject)) {
            StringBuilder subjectBuilder = new StringBuilder().append(text);
            subjectBuilder.append(resultScanActivity.getString(R.string.txt_note_email_subject));
            subjectBuilder.append(":  ");
            // Afterwards the text ends in "\n\n", so the body line starts a new paragraph; a blank
            // body leaves that separator at the end.
            text = ResultCopyEmailListener.appendTwo(subjectBuilder, resultScanActivity.resultLayoutHolder.subject, "\n\n");
        }
        if (!AppUtils.isBlank(resultScanActivity.resultLayoutHolder.body)) {
            StringBuilder bodyBuilder = new StringBuilder().append(text);
            bodyBuilder.append(resultScanActivity.getString(R.string.result_text));
            bodyBuilder.append(":  ");
            bodyBuilder.append(resultScanActivity.resultLayoutHolder.body);
            message = bodyBuilder.toString();
        } else {
            // If email, subject and body are all empty, message is null and null is what gets shared.
            message = text;
        }
        AppUtils.shareText(resultScanActivity.activity, message);
    }

    public ResultShareEmailListener(ResultScanActivity resultScanActivity) {
        this.activity = resultScanActivity;
    }
}
