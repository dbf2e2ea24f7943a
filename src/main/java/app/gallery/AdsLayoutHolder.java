/*
 * Pairs the settings fragment with its ads layout as a BillingManager.UiCallback, and
 * AdsRemovalRunnable reads both fields to hide the ads views.
 */
package app.gallery;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.BillingManager;

public final class AdsLayoutHolder implements BillingManager.UiCallback {
    public final ConstraintLayout adsView;
    public final SettingsFragment host;

    public AdsLayoutHolder(SettingsFragment host, ConstraintLayout adsView) {
        this.host = host;
        this.adsView = adsView;
    }
}
