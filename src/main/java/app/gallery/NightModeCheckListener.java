/*
 * Switches night mode from the settings switch by storing is_night_mode, setting AppCompat's
 * default night mode, setting is_change_color and recreating the activity.
 */
package app.gallery;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import app.prefs.PreferenceStore;

public final class NightModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment owner;

    public NightModeCheckListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Acts only while the switch is pressed, so a setChecked call from code changes nothing
        // here.
        if (buttonView.isPressed()) {
            PreferenceStore.getInstance(owner.context).putBoolean("is_night_mode", isChecked);
            if (isChecked) {
                // In AppCompatDelegate, 2 is MODE_NIGHT_YES and 1 is MODE_NIGHT_NO.
                AppCompatDelegate.setDefaultNightMode(2);
            } else {
                AppCompatDelegate.setDefaultNightMode(1);
            }
            PreferenceStore.getInstance(owner.context).putBoolean("is_change_color", true);
            owner.activity.recreate();
        }
    }
}
