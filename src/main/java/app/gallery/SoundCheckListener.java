/*
 * Saves the sound switch state to the "sound" preference on every change, whether made by the user
 * or by code, and does nothing else.
 */
package app.gallery;

import android.widget.CompoundButton;

import app.prefs.PreferenceStore;

public final class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment owner;

    public SoundCheckListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceStore.getInstance(owner.context).putBoolean("sound", isChecked);
    }
}
