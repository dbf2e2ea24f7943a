/*
 * Click handler that copies the plain text of the result activity's parsed result to the
 * clipboard, using the activity itself as the context.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class CopyResultClickListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    public CopyResultClickListener(final ResultScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        AppUtils.copyToClipboard(this.activity, this.activity.resultLayoutHolder.text);
    }
}
