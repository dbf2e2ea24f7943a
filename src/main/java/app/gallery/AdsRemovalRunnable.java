package app.gallery;

import android.view.View;

import app.billing.ResultHelper;
import app.ads.AdManager;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.R;

/**
 * Hides the banner and the remove-ads entry, persists ads_visibility=false, shows the
 * purchase-success toast and drops the shared AdManager.
 */
public final class AdsRemovalRunnable implements Runnable {
    public final AdsLayoutHolder holder;

    public AdsRemovalRunnable(AdsLayoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        AdsLayoutHolder holder = this.holder;
        holder.adsView.setVisibility(View.GONE);
        SettingsFragment f = holder.host;
        f.removeAdsView.setVisibility(View.GONE);
        PreferenceStore.get(f.context).putBoolean("ads_visibility", false);
        ResultHelper.showToast(f.context, R.string.alert_buy_success);
        // Drops the shared AdManager, so the next one reads ads_visibility again.
        AdManager.getInstance(f.context);
        if (AdManager.instance != null) {
            AdManager.instance = null;
        }
    }
}
