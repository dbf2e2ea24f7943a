package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import app.billing.ParsedResult;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

/**
 * Opens a map at the location in the activity's parsed result, passing its latitude, longitude and label
 * unchanged to AppUtils.openMap.
 */
public final class ResultGeoMapClickListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    public ResultGeoMapClickListener(final ResultScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final ParsedResult resultLayoutHolder = this.activity.resultLayoutHolder;
        AppUtils.openMap(this.activity, resultLayoutHolder.latitude, resultLayoutHolder.longitude, resultLayoutHolder.address);
    }
}
