/*
 * Applies a choice from the search engine dialog. Each known radio button stores its engine index
 * under "search_engine" and shows the matching name in searchEngineView.
 */
package app.gallery;

import android.app.Dialog;
import android.widget.RadioGroup;

import qrcode.reader.qrscanner.barcodescanner.R;

import app.prefs.PreferenceStore;

/**
 * Stores the chosen engine as an index into searchEngineNames: google 0, bing 1, yahoo 2, ddg
 * 3, ecosia 4, yandex 5. That list needs at least six entries in this order.
 */
public final class SearchEngineCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsFragment owner;
    public final Dialog dialog;

    public SearchEngineCheckListener(SettingsFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbt_bing:
                // putInt takes the value first and the key second, the same order
                // ColorSelectClickListener uses.
                PreferenceStore.getInstance(owner.context).putInt(1, "search_engine");
                // The stored value and the array index are the same number, so searchEngineNames
                // at the stored value reads back the label shown here.
                owner.searchEngineView.setText(owner.searchEngineNames[1]);
                break;
            case R.id.rbt_ddg:
                PreferenceStore.getInstance(owner.context).putInt(3, "search_engine");
                owner.searchEngineView.setText(owner.searchEngineNames[3]);
                break;
            case R.id.rbt_ecosia:
                PreferenceStore.getInstance(owner.context).putInt(4, "search_engine");
                owner.searchEngineView.setText(owner.searchEngineNames[4]);
                break;
            case R.id.rbt_google:
                PreferenceStore.getInstance(owner.context).putInt(0, "search_engine");
                owner.searchEngineView.setText(owner.searchEngineNames[0]);
                break;
            case R.id.rbt_yahoo:
                PreferenceStore.getInstance(owner.context).putInt(2, "search_engine");
                owner.searchEngineView.setText(owner.searchEngineNames[2]);
                break;
            case R.id.rbt_yandex:
                PreferenceStore.getInstance(owner.context).putInt(5, "search_engine");
                owner.searchEngineView.setText(owner.searchEngineNames[5]);
                break;
            // An unknown id stores nothing and leaves the label unchanged, but it still reaches
            // the dismiss below.
            default:
                break;
        }
        // Runs after every check change, so a single pick closes the dialog.
        dialog.dismiss();
    }
}
