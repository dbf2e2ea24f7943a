/*
 * Opens a map for the address in the result activity's parsed result.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultMapClickListener implements View.OnClickListener {
    public final ResultScanActivity resultActivity;

    public ResultMapClickListener(ResultScanActivity activity) {
        this.resultActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ResultScanActivity host = this.resultActivity;
        // Both coordinates are passed as 0.0, which leaves the address as the only location given.
        AppUtils.openMap(
                host,
                0.0d,
                0.0d,
                host.resultLayoutHolder.address);
    }
}
