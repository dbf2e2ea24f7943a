/*
 * Saves the continuous-scan switch to the preference store. Switching it off also writes null
 * under the keys for the stored lists of scanned results and their dates, dropping what had been
 * collected.
 */
package app.gallery;

import android.widget.CompoundButton;

import app.prefs.PreferenceStore;

public final class ScanContinuouslyListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment settingsFragment;

    public ScanContinuouslyListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PreferenceStore.getInstance(this.settingsFragment.context).putBoolean("is_scan_continuously", isChecked);
        if (!isChecked) {
            PreferenceStore.getInstance(this.settingsFragment.context).putString("many_result_list_of_scanned", null);
            PreferenceStore.getInstance(this.settingsFragment.context).putString("many_date_list_of_scanned", null);
        }
    }
}
