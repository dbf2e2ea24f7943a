/*
 * Click handler that dismisses its dialog and then calls AppUtils.exitApp on the main activity,
 * the click counterpart of BackKeyListener.
 */
package app.billing;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;

public final class DismissToMainClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public DismissToMainClickListener(final Dialog dialog, final MainActivity mainActivity) {
        this.dialog = dialog;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(final View view) {
        // Dismissal comes before the exit call.
        this.dialog.dismiss();
        AppUtils.exitApp(this.activity);
    }
}
