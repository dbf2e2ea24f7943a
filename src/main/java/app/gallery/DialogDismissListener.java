/*
 * Click listener that dismisses its dialog; the constructor's mode picks a switch branch, but both
 * branches only dismiss.
 */
package app.gallery;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 and every other value end the same way: dismiss, then return.
        switch (mode) {
            case 0:
                {
                    dialog.dismiss();
                    return;
                }
            default:
                dialog.dismiss();

                return;
        }
    }
}
