/*
 * Click listener that dismisses the dialog passed to its constructor whenever the view it is
 * attached to is tapped.
 */
package app.gallery;

import android.app.Dialog;
import android.view.View;

public final class ScanImageGuideCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public ScanImageGuideCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
