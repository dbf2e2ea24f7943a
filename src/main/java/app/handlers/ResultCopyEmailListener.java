package app.handlers;

import android.view.View;

import androidx.fragment.app.e1_2;

import app.billing.AppUtils;
import app.camera.SurfaceOutputHelper;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultCopyEmailListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    @Override
    public final void onClick(View view) {
        ResultScanActivity resultScanActivity = this.activity;
        String str;
        // The fields are added in a fixed order: email, subject, body. Each present field adds its
        // label, ":  " and its value.
        String text = !AppUtils.isEmpty(resultScanActivity.resultLayoutHolder.email) ? SurfaceOutputHelper.appendAndBuild(new StringBuilder().append(resultScanActivity.getString(R.string.text_tab_item_create_email)).append(":  "), resultScanActivity.resultLayoutHolder.email, "\n\n") : null;
        if (!AppUtils.isEmpty(resultScanActivity.resultLayoutHolder.subject)) {
            StringBuilder subjectBuilder = e1_2.e(text);
            subjectBuilder.append(resultScanActivity.getString(R.string.txt_note_email_subject));
            subjectBuilder.append(":  ");
            text = SurfaceOutputHelper.appendAndBuild(subjectBuilder, resultScanActivity.resultLayoutHolder.subject, "\n\n");
        }
        // The body is added last with no trailing separator.
        if (!AppUtils.isEmpty(resultScanActivity.resultLayoutHolder.body)) {
            StringBuilder bodyBuilder = e1_2.e(text);
            bodyBuilder.append(resultScanActivity.getString(R.string.result_text));
            bodyBuilder.append(":  ");
            bodyBuilder.append(resultScanActivity.resultLayoutHolder.body);
            str = bodyBuilder.toString();
        } else {
            // If email, subject and body are all empty, str is null and null is what gets copied.
            str = text;
        }
        AppUtils.copyToClipboard(resultScanActivity.appContext, str);
    }

    public ResultCopyEmailListener(ResultScanActivity resultScanActivity) {
        this.activity = resultScanActivity;
    }
}
