/*
 * Handles the continuous-scan switch being turned off. It sets the switch back to checked, stores
 * continuous scanning as disabled, hides the result card and label, and clears both stored scan
 * lists. It then ends the view finder's pulse animation and restarts the laser and guide
 * animations.
 */
package app.gallery;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.CompoundButton;

import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.view.ViewFinderView;

public final class ContinuousScanToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ScanFragment owner;

    public ContinuousScanToggleListener(ScanFragment scanFragment) {
        this.owner = scanFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A checked event returns here, so the setChecked(true) call below does not repeat this
        // work if this listener is attached to that same switch.
        if (isChecked) {
            return;
        }
        this.owner.continuousSwitch.setChecked(true);
        PreferenceStore.getInstance(this.owner.context).putBoolean("is_scan_continuously", false);
        this.owner.resultCard.setVisibility(View.GONE);
        this.owner.switchLabel.setVisibility(View.GONE);
        PreferenceStore.getInstance(this.owner.context).putString("many_result_list_of_scanned", null);
        PreferenceStore.getInstance(this.owner.context).putString("many_date_list_of_scanned", null);
        // Stop the pulse animation before restarting the regular scan animations.
        ViewFinderView viewFinder = this.owner.viewFinder;
        // Any exception while ending the pulse is swallowed, so the laser and guide animations
        // below still start.
        try {
            viewFinder.laserActive = false;
            ValueAnimator animator = viewFinder.pulseAnimator;
            if (animator != null) {
                animator.end();
            }
            viewFinder.pulseIndex = 0;
        } catch (Exception ignored) {
        }
        this.owner.viewFinder.startLaserScan();
        this.owner.viewFinder.startGuideAnimation();
    }
}
