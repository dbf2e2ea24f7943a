/*
 * Click handler that shares a calendar event from the parsed result through AppUtils.shareText, as
 * five newline-separated lines: title, location, description, start and end.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ShareResultDetailsClickListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    public ShareResultDetailsClickListener(final ResultScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Disables actionButtonLayout3 before sharing; nothing in this handler turns it back on.
        this.activity.actionButtonLayout3.setEnabled(false);
        AppUtils.shareText(this.activity.activity, this.activity.resultLayoutHolder.eventTitle + "\n" + this.activity.resultLayoutHolder.eventLocation + "\n" + this.activity.resultLayoutHolder.eventDescription + "\n" + this.activity.resultLayoutHolder.eventStart + "\n" + this.activity.resultLayoutHolder.eventEnd);
    }
}
