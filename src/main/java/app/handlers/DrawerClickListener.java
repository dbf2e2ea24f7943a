/*
 * Dispatches one of three clicks by actionId and casts target to match. Id 0 opens the result
 * screen for a BarcodeResultActivity's scan data, and id 1 runs back handling on a
 * ResultScanActivity. Any other id opens or closes the right drawer of a HistoryFragment,
 * depending on whether its filter is visible.
 */
package app.handlers;

import android.view.Gravity;
import android.view.View;

import app.billing.AppUtils;
import app.billing.ResultHelper;
import app.gallery.HistoryFragment;
import qrcode.reader.qrscanner.barcodescanner.activity.BarcodeResultActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;
import qrcode.reader.qrscanner.barcodescanner.view.DrawerRightLayout;

public final class DrawerClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public DrawerClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.actionId) {
            case 0: {
                BarcodeResultActivity host = (BarcodeResultActivity) this.target;
                // A blank result text skips the call, so nothing opens.
                if (!AppUtils.isBlank(host.scanData.resultText)) {
                    // The activity reference and scan data are passed together with fixed flag
                    // arguments for this entry point.
                    ResultHelper.getInstance().startResultActivity(
                            host.activityRef,
                            host.scanData,
                            false,
                            0,
                            true,
                            true);
                }
                return;
            }
            case 1: {
                ResultScanActivity host = (ResultScanActivity) this.target;
                // Delegates to the activity's own back handling.
                host.onBackPressed();
                return;
            }
            default: {
                HistoryFragment host = (HistoryFragment) this.target;
                DrawerRightLayout drawer = host.drawerLayout;
                // When the filter is already visible, the drawers are closed instead of opened.
                if (!host.isFilterVisible) {
                    // Open the drawer at the end edge (Gravity.END); throws if the layout has
                    // none there.
                    drawer.openDrawer(Gravity.END);
                } else {
                    drawer.closeDrawers();
                }
                return;
            }
        }
    }
}
