/*
 * Handles two kinds of click, chosen by kind. Kind 0 toggles history filter code "6" on a
 * checkbox. Any other value dismisses a dialog and opens this app's page in the system settings.
 */
package app.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import app.ads.AdManager;

public final class SmsFilterOrSettingsClick implements View.OnClickListener {
    public final int kind;
    public final View.OnCreateContextMenuListener owner;
    public final KeyEvent.Callback target;

    /**
     * target is a CheckBox for kind 0 and an Activity otherwise; both implement KeyEvent.Callback.
     * owner is likewise a HistoryFragment or a Dialog, and a mismatch throws ClassCastException in
     * onClick.
     */
    public SmsFilterOrSettingsClick(View.OnCreateContextMenuListener owner, KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                HistoryFragment hf = (HistoryFragment) owner;
                CheckBox chk = (CheckBox) target;
                boolean checked = chk.isChecked();

                // Reads the state before the flip: checked removes "6", and unchecked adds it.
                if (checked) {
                    hf.activeFilters.remove("6");
                    chk.setActivated(false);
                    chk.setChecked(false);
                } else {
                    hf.activeFilters.add("6");
                    chk.setActivated(true);
                    chk.setChecked(true);
                }
                hf.reloadItems();
                break;
            default:
                Dialog dialog = (Dialog) owner;
                Activity activity = (Activity) target;
                dialog.dismiss();
                // Set before the app leaves for settings, just as ImportSpinnerCallback does
                // before its picker.
                AdManager.getInstance(activity).openAdRequested = true;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                // The URI is "package:" followed by this package name, which selects the app's
                // details page. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of the
                // back stack and out of recent tasks.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                activity.startActivity(intent);
                break;
        }
    }
}
