/*
 * Click handler that copies a calendar event from the parsed result to the clipboard as five
 * newline-separated lines: title, location, description, start and end.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class CopyResultDetailsClickListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    public CopyResultDetailsClickListener(final ResultScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // String concatenation turns a null field into the text "null", so an absent field still
        // fills its own line.
        AppUtils.copyToClipboard(this.activity.appContext, this.activity.resultLayoutHolder.eventTitle + "\n" + this.activity.resultLayoutHolder.eventLocation + "\n" + this.activity.resultLayoutHolder.eventDescription + "\n" + this.activity.resultLayoutHolder.eventStart + "\n" + this.activity.resultLayoutHolder.eventEnd);
    }
}
