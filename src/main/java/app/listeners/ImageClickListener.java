package app.listeners;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.gallery.SearchEngineCheckListener;
import app.gallery.SettingsFragment;
import app.prefs.PreferenceStore;

import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.CreateCodeActivity;

/**
 * One click listener for several owners, picked by kind. Kind 1: the URL form's logo picker. Shows
 * a row of logo templates; a tap on one puts it in the form with the logo turned on, and the close
 * mark turns the logo off. Kind 3: the search-engine row of Settings opens a dialog of the engines
 * with the stored one checked; SearchEngineCheckListener stores the pick and closes it.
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
            case 1: {
                CreateCodeActivity activity = (CreateCodeActivity) owner;
                Dialog dialog = new Dialog(activity);
                LinearLayout row = new LinearLayout(activity);
                int[] templates = {R.drawable.ic_logo_url, R.drawable.ic_logo_text, R.drawable.ic_logo_email, R.drawable.ic_logo_phone,
                        R.drawable.ic_logo_sms, R.drawable.ic_logo_contact, R.drawable.ic_logo_wifi, R.drawable.ic_close};
                for (int template : templates) {
                    ImageView image = new ImageView(activity);
                    image.setImageResource(template);
                    row.addView(image, new LinearLayout.LayoutParams(0, 120, 1));
                    activity.setTemplateClick(template, dialog, image, template != R.drawable.ic_close);
                }
                dialog.setContentView(row);
                dialog.show();
                break;
            }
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
