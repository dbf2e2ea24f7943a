/*
 * Keeps the app-level component passed in at construction and has a separate activity slot.
 */
package app.handlers;

import android.app.Activity;

public final class ActivityHolder {
    public Activity activity;
    public final AppComponentHolder component;

    public ActivityHolder(AppComponentHolder appComponentHolder, ActivityComponent activityComponent) {
        this.component = appComponentHolder;
    }
}
