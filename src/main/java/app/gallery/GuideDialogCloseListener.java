/*
 * Closes the dialog it was built with whenever the view it is attached to is clicked.
 */
package app.gallery;

import android.app.Dialog;
import android.view.View;

public final class GuideDialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public GuideDialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
