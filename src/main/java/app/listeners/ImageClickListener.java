package app.listeners;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.gallery.SearchEngineCheckListener;
import app.gallery.SettingsFragment;
import app.prefs.PreferenceStore;

import qrcode.reader.qrscanner.barcodescanner.R;

/**
 * One click listener for several owners, picked by kind. Kind 3: the search-engine row of Settings
 * opens a dialog of the engines with the stored one checked; SearchEngineCheckListener stores the
 * pick and closes it.
 */
public final class ImageClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ImageClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3: {
                SettingsFragment fragment = (SettingsFragment) this.owner;
                Dialog dialog = new Dialog(fragment.context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                RadioGroup group = (RadioGroup) LayoutInflater.from(fragment.context).inflate(R.layout.dialog_search_engine, null);
                // Same order as arr_search_engine and the stored index.
                int[] ids = {R.id.rbt_google, R.id.rbt_bing, R.id.rbt_yahoo, R.id.rbt_ddg, R.id.rbt_ecosia, R.id.rbt_yandex};
                for (int i = 0; i < ids.length; i++) {
                    ((RadioButton) group.findViewById(ids[i])).setText(fragment.searchEngineNames[i]);
                }
                group.check(ids[PreferenceStore.getInstance(fragment.context).getInt("search_engine")]);
                group.setOnCheckedChangeListener(new SearchEngineCheckListener(fragment, dialog));
                dialog.setContentView(group);
                dialog.show();
                break;
            }
            default:
                break;
        }
    }
}
