/*
 * Saves the auto-search-product switch to the preference store for both on and off, and when the
 * switch is turned on first shows the settings fragment's guide dialog with the automatic product
 * search note.
 */
package app.gallery;

import android.widget.CompoundButton;

import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.R;

public final class AutoSearchProductListener implements CompoundButton.OnCheckedChangeListener {
    public final app.gallery.SettingsFragment settingsFragment;

    public AutoSearchProductListener(app.gallery.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            app.gallery.SettingsFragment.showGuideDialog(this.settingsFragment, R.string.note_auto_search_product);
        }
        PreferenceStore.getInstance(this.settingsFragment.context).putBoolean("auto_search_product", isChecked);
    }
}
