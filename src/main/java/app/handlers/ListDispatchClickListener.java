/*
 * Click handler whose action code chooses one of three behaviours. Code 0 shares a scanned
 * result's raw text, 1 leaves the history list, and any other code toggles the scan screen's
 * flash.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import app.gallery.ScanFragment;
import qrcode.reader.qrscanner.barcodescanner.activity.BarcodeResultActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ListResultCodeActivity;

public final class ListDispatchClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Its type must match the action's case; a mismatch fails the cast with ClassCastException
     * when clicked.
     */
    public final Object target;

    public ListDispatchClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0: {
                final BarcodeResultActivity barcodeResultActivity = (BarcodeResultActivity) target;
                AppUtils.shareText(barcodeResultActivity.activityRef, barcodeResultActivity.rawText);
                break;
            }
            case 1: {
                final ListResultCodeActivity listResultCodeActivity = (ListResultCodeActivity) target;
                listResultCodeActivity.onBackPressed();
                break;
            }
            default: {
                final ScanFragment scanFragment = (ScanFragment) target;
                // The return value is unused. The call throws NullPointerException on a null
                // target before the try is entered.
                scanFragment.getClass();
                // Any exception from toggleFlash is swallowed, so a failed toggle leaves the tap
                // with no visible effect.
                try {
                    scanFragment.toggleFlash();
                    break;
                }
                catch (final Exception ex) {
                    break;
                }
            }
        }
    }
}
