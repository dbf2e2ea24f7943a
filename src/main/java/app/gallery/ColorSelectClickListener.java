/*
 * Applies a tapped color swatch by moving the check icon, storing the index, setting
 * is_change_color and recreating the activity.
 */
package app.gallery;

import android.view.View;

import app.prefs.PreferenceStore;

public final class ColorSelectClickListener implements View.OnClickListener {
    public final int colorIndex;
    public final SettingsFragment host;

    public ColorSelectClickListener(SettingsFragment host, int colorIndex) {
        this.host = host;
        this.colorIndex = colorIndex;
    }

    @Override
    public void onClick(View v) {
        SettingsFragment host = this.host;
        // host.colorIndex still holds the old choice here, so this clears that swatch first. For
        // example, old 2 and tapped 4 clears view 2 and then marks view 4.
        host.colorViews[host.colorIndex].removeAllViews();
        int i = this.colorIndex;
        host.colorIndex = i;
        // putInt takes the value first and the key second.
        PreferenceStore.getInstance(host.context).putInt(i, "color_primary_state");
        host.addCheckIcon(host.colorViews[host.colorIndex]);
        PreferenceStore.getInstance(host.context).putBoolean("is_change_color", true);
        host.activity.recreate();
    }
}
