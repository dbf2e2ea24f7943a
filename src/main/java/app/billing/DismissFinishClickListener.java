/*
 * Click handler that dismisses its dialog and, when finishActivity is true, also finishes the
 * given activity.
 */
package app.billing;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class DismissFinishClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final boolean finishActivity;
    public final Activity activity;

    public DismissFinishClickListener(final Dialog dialog, final boolean finishActivity, final AppCompatActivity activity) {
        this.dialog = dialog;
        this.finishActivity = finishActivity;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // The dialog is dismissed first, so it is closed before the activity finishes.
        this.dialog.dismiss();
        if (this.finishActivity) {
            this.activity.finish();
        }
    }
}
