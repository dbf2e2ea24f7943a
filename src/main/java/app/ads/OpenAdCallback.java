/*
 * Fullscreen callback for an app-open ad shown together with an AdDialogFragment. Showing marks
 * the session as having had an open ad, both in memory and in preferences. Dismissal or a failed
 * show closes the dialog, drops the used ad and clears the in-memory flag. Only dismissal stamps
 * lastShownTime, the field interstitials also use for their interval.
 */
package app.ads;

import android.util.Log;

import app.billing.AdDialogFragment;
import app.prefs.PreferenceStore;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Calendar;

public final class OpenAdCallback extends FullScreenContentCallback {
    public final AdManager manager;
    public final AdDialogFragment fragment;

    public OpenAdCallback(AdManager adManager, AdDialogFragment dialogFragment) {
        this.manager = adManager;
        this.fragment = dialogFragment;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.e("checkOpenAds", "Open Ad dismissed fullscreen content.");
        try {
            // The dialog is closed only when it shows as a dialog. Any exception while closing is
            // ignored so that the state resets below still run.
            if (fragment.getShowsDialog()) fragment.dismiss();
        } catch (Exception ignored) {
        }
        // Dropping the ad means a new load is needed before the next open ad can show.
        manager.openAd = null;
        manager.openAdShownInSession = false;
        manager.lastShownTime = Calendar.getInstance().getTime().getTime();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("checkOpenAds", adError.getMessage());
        try {
            if (fragment.getShowsDialog()) fragment.dismiss();
        } catch (Exception ignored) {
        }
        // Same reset as dismissal, but lastShownTime is left unchanged.
        manager.openAd = null;
        manager.openAdShownInSession = false;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        manager.openAdShownInSession = true;
        // Only this path writes the preference, and it always writes true.
        PreferenceStore.getInstance(manager.context).putBoolean("is_show_open_ads_in_session", true);
        Log.e("checkOpenAds", "Open Ad showed fullscreen content.");
    }
}
