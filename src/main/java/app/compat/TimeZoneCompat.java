/*
 * Static wrappers for two API 24 calls: getting the ICU UTC time zone, and requesting
 * drag-and-drop permissions for an activity's drag event.
 */
package app.compat;

import android.app.Activity;
import android.icu.util.TimeZone;
import android.view.DragEvent;

public final class TimeZoneCompat {
    public static TimeZone getUtcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static void requestDragPermissions(Activity activity, DragEvent dragEvent) {
        activity.requestDragAndDropPermissions(dragEvent);
    }
}
