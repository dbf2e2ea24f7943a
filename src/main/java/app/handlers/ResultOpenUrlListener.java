/*
 * On click, converts the scanned website into a Uri with AppUtils.toUri and starts an ACTION_VIEW
 * intent for it.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultOpenUrlListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    @Override
    public final void onClick(View view) {
        ResultScanActivity resultScanActivity = this.activity;
        String url = resultScanActivity.resultLayoutHolder.website;
        // Any exception from the conversion or from startActivity, such as
        // ActivityNotFoundException when no app handles the intent, ends in a short "No browsers
        // found" toast.
        try {
            Uri uri = AppUtils.toUri(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            resultScanActivity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(resultScanActivity.getApplicationContext(), "No browsers found", Toast.LENGTH_SHORT).show();
        }
    }

    public ResultOpenUrlListener(ResultScanActivity resultScanActivity) {
        this.activity = resultScanActivity;
    }
}
