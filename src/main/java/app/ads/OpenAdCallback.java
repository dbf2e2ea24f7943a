package app.ads;

import android.util.Log;

import androidx.fragment.app.a0_2;

import app.billing.AdDialogFragment;
import app.prefs.PreferenceStore;

import java.util.Calendar;

public final class OpenAdCallback extends a0_2 {
    public final AdManager manager;
    public final AdDialogFragment fragment;

    public OpenAdCallback(AdManager adManager, AdDialogFragment dialogFragment) {
        this.manager = adManager;
        this.fragment = dialogFragment;
    }

    @Override
    public void o() {
        Log.e("checkOpenAds", "Open Ad dismissed fullscreen content.");
        try {
            AdDialogFragment v = fragment;
            // The dialog is closed only when p0 is set. Any exception while closing is ignored so
            // that the state resets below still run.
            if (v.p0) v.f0(false, false);
        } catch (Exception ignored) {
        }
        // Dismissal and a failed show both drop the ad and clear the session flag. Only dismissal
        // records lastShownTime for the interstitial gap.
        manager.openAd = null;
        manager.openAdShownInSession = false;
        manager.lastShownTime = Calendar.getInstance().getTime().getTime();
    }

    @Override
    public void q(u5.b_2 adError) {
        Log.e("checkOpenAds", (String) adError.c);
        try {
            AdDialogFragment v = fragment;
            if (v.p0) v.f0(false, false);
        } catch (Exception ignored) {
        }
        manager.openAd = null;
        manager.openAdShownInSession = false;
    }

    @Override
    public void s() {
        manager.openAdShownInSession = true;
        // Also saved to preferences, while the in-memory flag is reset again by dismissal or a
        // failed show.
        PreferenceStore.getInstance(manager.context).putBoolean("is_show_open_ads_in_session", true);
        Log.e("checkOpenAds", "Open Ad showed fullscreen content.");
    }
}
