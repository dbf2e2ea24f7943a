/*
 * Dispatches clicks by actionId. Id 0 runs a web search for a BarcodeResultActivity's raw text,
 * and id 1 switches a HistoryFragment's host activity to its first tab. Any other id flips a
 * LoadImageFragment between its folder list and its image grid.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import app.gallery.LoadImageFragment;
import qrcode.reader.qrscanner.barcodescanner.activity.BarcodeResultActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;
import app.gallery.HistoryFragment;

public final class ToggleClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ToggleClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.actionId) {
            case 0: {
                BarcodeResultActivity host = (BarcodeResultActivity) this.target;
                AppUtils.searchWeb(host.activityRef, host.rawText, true);
                return;
            }
            case 1: {
                HistoryFragment fragment = (HistoryFragment) this.target;
                MainActivity host = fragment.activity;
                // A null activity makes the click do nothing.
                if (host != null) {
                    host.tabLayout.getTabAt(0).select();
                }
                return;
            }
            default: {
                LoadImageFragment fragment = (LoadImageFragment) this.target;
                // Each tap inverts isShowingFolders. The folder view uses the linear layout
                // manager and folder adapter with false, and the image view uses the grid manager
                // and image adapter with true. The icon turns 180 degrees while folders are shown.
                fragment.isShowingFolders = !fragment.isShowingFolders;
                if (fragment.isShowingFolders) {
                    fragment.dropdownIcon.setRotation(180.0f);
                    fragment.setUpList(fragment.linearLayoutManager, fragment.folderAdapter, false);
                } else {
                    fragment.dropdownIcon.setRotation(0.0f);
                    fragment.setUpList(fragment.gridLayoutManager, fragment.imageAdapter, true);
                }
                return;
            }
        }
    }
}
