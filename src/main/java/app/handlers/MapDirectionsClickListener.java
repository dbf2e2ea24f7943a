/*
 * Click handler that opens a driving route to the parsed result's coordinates, as a Google Maps
 * directions URL, in whichever app handles the view intent.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.billing.ParsedResult;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class MapDirectionsClickListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    public MapDirectionsClickListener(final ResultScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final ParsedResult resultLayoutHolder = this.activity.resultLayoutHolder;
        final double latitude = resultLayoutHolder.latitude;
        final double longitude = resultLayoutHolder.longitude;
        // Failures such as ActivityNotFoundException, when no app can view the URL, are swallowed,
        // so the tap then does nothing.
        try {
            // The doubles are appended with Double.toString; for example, 48.8584 and 2.2945 give
            // destination=48.8584,2.2945.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + latitude + "," + longitude + "&travelmode=DRIVING"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
            }
        catch (final Exception ex) {
        }
    }
}
