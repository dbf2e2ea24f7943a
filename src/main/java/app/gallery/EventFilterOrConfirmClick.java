/*
 * One click handler covers three uses, chosen by kind. Kind 1 dismisses a dialog and asks
 * ScanFragment for camera permission. Kind 0 toggles history filter "11". Any other value
 * dismisses a dialog and runs its confirm callback.
 */
package app.gallery;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import app.billing.DialogUtils;

public final class EventFilterOrConfirmClick implements View.OnClickListener {
    public final int kind;
    public final View.OnCreateContextMenuListener owner;
    public final Object payload;

    /**
     * owner and payload must match kind, or the casts in onClick throw ClassCastException.
     * Fragment and Dialog both implement View.OnCreateContextMenuListener, so either one fits
     * owner.
     */
    public EventFilterOrConfirmClick(View.OnCreateContextMenuListener owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // The default branch sits before case 0 in the source, but it only runs for values other
        // than 0 and 1.
        switch (kind) {
            case 1: {
                ScanFragment f = (ScanFragment) owner;
                Dialog dialog = (Dialog) payload;
                dialog.dismiss();
                f.requestCameraPermission();
                break;
            }
            default: {
                Dialog dialog = (Dialog) owner;
                DialogUtils.ConfirmCallback callback = (DialogUtils.ConfirmCallback) payload;
                // The dialog closes before the callback runs, and a null callback only closes it.
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
                break;
            }
            case 0: {
                HistoryFragment hf = (HistoryFragment) owner;
                CheckBox chk = (CheckBox) payload;

                boolean checked = chk.isChecked();

                if (!checked) {
                    hf.activeFilters.add("11");
                    chk.setActivated(true);
                    chk.setChecked(true);
                } else {
                    hf.activeFilters.remove("11");
                    chk.setActivated(false);
                    chk.setChecked(false);
                }
                hf.reloadItems();
                break;
            }
        }
    }
}
