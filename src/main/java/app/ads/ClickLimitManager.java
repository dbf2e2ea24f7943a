/*
 * Gates ad display on a stored click counter: the constructor starts a remote-config fetch whose
 * listener later overwrites the three limits, and canShowAd checks a click count, a window start
 * and a delay start, all kept in PreferenceStore as counts or epoch seconds. A zero window start
 * means no window is open, and resetClickLimits zeroes all three keys so the next canShowAd opens
 * a fresh one.
 */
package app.ads;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Calendar;

import app.prefs.PreferenceStore;

import qrcode.reader.qrscanner.barcodescanner.activity.ActivitySplash;

public final class ClickLimitManager {
    /**
     * All three default to 100 until the remove_limit_ad_clicks config replaces them; the last two
     * are compared with differences in seconds.
     */
    public int maxClicks = 100;
    public int clickWindowSeconds = 100;
    public int delaySeconds = 100;
    public final Context context;
    /**
     * Stays null if getInstance throws in the constructor, which the completion listener checks
     * before each read.
     */
    public FirebaseRemoteConfig remoteConfig;

    public interface ClickLimitListener {
    }

    public ClickLimitManager(ActivitySplash splash, AdListenerPair adListenerPair) {
        this.context = splash;
        try {
            this.remoteConfig = FirebaseRemoteConfig.getInstance();
            // A zero minimum interval means each fetch goes to the server rather than reusing
            // cached values.
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0L).build();
            this.remoteConfig.setConfigSettingsAsync(settings);
            this.remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigCompleteListener(adListenerPair));
        } catch (Exception e) {
        }
    }

    /**
     * Example with limits 3, 60 and 100, window start 1000 and count 3: at 1030 the block starts
     * and 1030 is stored, so false; at 1100 only 70 delay seconds have passed, still false; at
     * 1130 the delay is over, all keys are reset and true is returned. The click count is only
     * read here.
     */
    public final boolean canShowAd() {
        int clickCount = PreferenceStore.getInstance(context).getInt("number_click_ads");
        int windowStart = PreferenceStore.getInstance(context).getInt("limit_time_click_ads");
        int delayStart = PreferenceStore.getInstance(context).getInt("time_delay_off_ads");
        int time = (int) (Calendar.getInstance().getTime().getTime() / 1000L);
        // The first call only opens a window at the current time and allows the ad.
        if (windowStart == 0) {
            PreferenceStore.getInstance(context).putInt(time, "limit_time_click_ads");
        } else {
            if (clickCount >= maxClicks && time - windowStart <= this.clickWindowSeconds) {
                if (delayStart == 0) {
                    PreferenceStore.getInstance(context).putInt(time, "time_delay_off_ads");
                    return false;
                }
                if (time - delayStart < this.delaySeconds) {
                    return false;
                }
            } else {
                int elapsed = time - windowStart;
                if (elapsed <= clickWindowSeconds || clickCount >= maxClicks) {
                    // Given the enclosing checks, this is true exactly when the window is still
                    // open with fewer than maxClicks clicks; the ad is then allowed without a
                    // reset unless an old delay start lies more than delaySeconds back.
                    if (elapsed <= clickWindowSeconds || clickCount < maxClicks) {
                        if (delayStart == 0 || time - delayStart <= this.delaySeconds) {
                            return true;
                        }
                    } else {
                        if (delayStart == 0) {
                            PreferenceStore.getInstance(context).putInt(time, "time_delay_off_ads");
                            return false;
                        }
                        if (time - delayStart < this.delaySeconds) {
                            return false;
                        }
                    }
                }
            }
            resetClickLimits();
        }
        return true;
    }

    public final void resetClickLimits() {
        PreferenceStore.getInstance(context).putInt(0, "number_click_ads");
        PreferenceStore.getInstance(context).putInt(0, "limit_time_click_ads");
        PreferenceStore.getInstance(context).putInt(0, "time_delay_off_ads");
    }
}
