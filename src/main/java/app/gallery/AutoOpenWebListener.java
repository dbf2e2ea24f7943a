/*
 * Saves the auto_open_web preference each time the compound button changes, and when it is turned
 * on, first shows the fragment's guide dialog with the auto-open note.
 */
package app.gallery;

import android.widget.CompoundButton;

import qrcode.reader.qrscanner.barcodescanner.R;
import app.prefs.PreferenceStore;

public final class AutoOpenWebListener implements CompoundButton.OnCheckedChangeListener {
   public final SettingsFragment fragment;

   public AutoOpenWebListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      SettingsFragment settingsFragment = this.fragment;
      if (isChecked) {
         SettingsFragment.showGuideDialog(settingsFragment, R.string.note_auto_open_web);
      }

      // The value is written in both cases, so turning the button off stores false.
      PreferenceStore.getInstance(settingsFragment.context).putBoolean("auto_open_web", isChecked);
   }
}
