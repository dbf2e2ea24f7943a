/*
 * Click handler that shares the parsed result's coordinates as plain "latitude,longitude" text
 * through AppUtils.shareText.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultCoordinatesClickListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    public ResultCoordinatesClickListener(final ResultScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // actionButtonLayout3 is disabled before sharing, and this handler never enables it again.
        this.activity.actionButtonLayout3.setEnabled(false);
        AppUtils.shareText(this.activity.activity, this.activity.resultLayoutHolder.latitude + "," + this.activity.resultLayoutHolder.longitude);
    }
}
