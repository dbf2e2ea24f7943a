/*
 * Writes the auto-copy switch state to the "auto_copied" preference on every change, from a tap or
 * from code, because nothing here checks isPressed.
 */
package app.gallery;

import android.widget.CompoundButton;

import app.prefs.PreferenceStore;

public final class AutoCopyCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment owner;

    public AutoCopyCheckListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceStore.getInstance(owner.context).putBoolean("auto_copied", isChecked);
    }
}
