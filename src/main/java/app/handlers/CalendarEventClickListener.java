/*
 * Click handler that adds the event held in the result activity's parsed result to the calendar
 * through AppUtils.insertCalendarEvent, passing its title, location, start and end.
 */
package app.handlers;

import android.view.View;

import java.text.ParseException;

import app.billing.AppUtils;
import app.billing.ParsedResult;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class CalendarEventClickListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    public CalendarEventClickListener(final ResultScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        try {
            // The holder is read at click time, so the event reflects whatever result the activity
            // holds when tapped.
            final ParsedResult resultLayoutHolder = activity.resultLayoutHolder;
            AppUtils.insertCalendarEvent(activity, resultLayoutHolder.eventTitle, resultLayoutHolder.eventLocation, resultLayoutHolder.eventStart, resultLayoutHolder.eventEnd);
        }
        catch (final ParseException ex) {
            // A ParseException from insertCalendarEvent is only printed to the stack trace and not
            // rethrown.
            ex.printStackTrace();
        }
    }
}
