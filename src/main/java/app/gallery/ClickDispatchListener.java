package app.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import app.ads.AdManager;

/**
 * kind chooses how the two fields are cast. 0 means HistoryFragment and CheckBox, toggling tag
 * "6"; any other value means Dialog and Activity. A mismatched pair throws ClassCastException.
 */
public final class ClickDispatchListener implements View.OnClickListener {
    public final int kind;
    public final View.OnCreateContextMenuListener listener;
    public final KeyEvent.Callback callback;

    public ClickDispatchListener(View.OnCreateContextMenuListener listener, KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        KeyEvent.Callback callback = this.callback;
        View.OnCreateContextMenuListener listener = this.listener;

        switch (kind) {
            case 0:
                HistoryFragment hf = (HistoryFragment) listener;
                CheckBox chk = (CheckBox) callback;
                boolean checked = chk.isChecked();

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
                Dialog dialog = (Dialog) listener;
                Activity activity = (Activity) callback;
                dialog.dismiss();
                AdManager.getInstance(activity).openAdRequested = true;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                // Opens this app's own details page in system settings.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // FLAG_ACTIVITY_NO_HISTORY: the settings screen is not kept on the back stack.
                intent.addFlags(1073741824);
                // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps it out of the recent-apps list.
                intent.addFlags(8388608);
                activity.startActivity(intent);
                break;
        }
    }
}
