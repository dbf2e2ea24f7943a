/*
 * Key listener for a dialog that turns the back key into two steps: dismissing the dialog, then
 * calling AppUtils.exitApp on the main activity.
 */
package app.billing;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final Activity activity;
    public final Dialog dialog;

    public BackKeyListener(final Dialog dialog, final MainActivity mainActivity) {
        this.dialog = dialog;
        this.activity = mainActivity;
    }

    @Override
    public final boolean onKey(final DialogInterface dialogInterface, final int keyCode, final KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.dismiss();
            AppUtils.exitApp(this.activity);
        }
        // Returning true for every key, not just back, marks every key event as handled, so the
        // dialog itself never reacts to keys while this listener is set.
        return true;
    }
}
