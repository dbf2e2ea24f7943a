/*
 * Click handler for one choice in a logo picker dialog. It records the chosen id on the create
 * activity, shows that image in the logo preview, sets the logo checkbox from selected and closes
 * the dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import qrcode.reader.qrscanner.barcodescanner.activity.CreateCodeActivity;

public final class CreateCodeTemplateClickListener implements View.OnClickListener {
    public final CreateCodeActivity activity;
    public final Dialog dialog;
    public final int index;
    public final boolean selected;

    public CreateCodeTemplateClickListener(final CreateCodeActivity activity, final int index, final boolean selected, final Dialog dialog) {
        this.activity = activity;
        this.index = index;
        this.selected = selected;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // index serves as a drawable resource id, not a list position, because it goes straight to
        // setImageResource.
        this.activity.logoResId = this.index;
        this.activity.imgAddLogoUrl.setImageResource(this.index);
        this.activity.ckbLogo.setChecked(this.selected);
        this.dialog.dismiss();
    }
}
