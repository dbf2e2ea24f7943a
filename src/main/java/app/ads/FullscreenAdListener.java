/*
 * Tracks one interstitial shown by AdManager.showInterstitial. It flags the fullscreen state and
 * counts clicks. When the ad is dismissed or fails to show, it frees the slot and runs the
 * caller's close callback. Only dismissal stamps lastShownTime, which starts the interval that
 * showInterstitial checks before the next show.
 */
package app.ads;

import android.util.Log;

import app.prefs.PreferenceStore;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Calendar;

public final class FullscreenAdListener extends FullScreenContentCallback {
    public final int slotIndex;
    public final AdManager.AdCloseListener closeCallback;
    public final AdManager manager;

    public FullscreenAdListener(AdManager adManager, int slotIndex, AdManager.AdCloseListener closeCallback) {
        this.manager = adManager;
        this.slotIndex = slotIndex;
        this.closeCallback = closeCallback;
    }

    @Override
    public void onAdClicked() {
        Log.d("checkEventAds", "click ADS inter");
        PreferenceStore.getInstance(manager.context).putInt(PreferenceStore.getInstance(manager.context).getInt("number_click_ads") + 1, "number_click_ads");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before the instance check, so the flag resets even when the shared instance is
        // null.
        manager.fullscreenShowing = false;
        if (AdManager.instance != null) {
            Log.d("checkEventAds", "onAdDismissedFullScreenContent");
            manager.lastShownTime = Calendar.getInstance().getTime().getTime();
            // Only a slot still marked ready is emptied, which lets preloadInterstitial load it
            // again.
            if (Boolean.TRUE.equals(manager.interstitialReady.get(slotIndex))) {
                manager.interstitialAds.set(slotIndex, null);
                manager.interstitialReady.set(slotIndex, false);
            }
            closeCallback.onAdClose();
        }
    }

    /**
     * Unlike dismissal, a failed show leaves lastShownTime as it was, so the next show is not held
     * back by the interval.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError fullScreenAdError) {
        manager.fullscreenShowing = false;
        if (AdManager.instance != null) {
            Log.d("checkEventAds", "onAdFailedToShowFullScreenContent");
            if (Boolean.TRUE.equals(manager.interstitialReady.get(slotIndex))) {
                manager.interstitialAds.set(slotIndex, null);
                manager.interstitialReady.set(slotIndex, false);
            }
            closeCallback.onAdClose();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        manager.fullscreenShowing = true;
    }
}
