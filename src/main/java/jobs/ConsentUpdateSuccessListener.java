package jobs;

import android.app.Activity;

import app.ads.ConsentManager;
import app.ads.SplashConsentListener;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Kind 3: after a successful consent update, loads and shows the consent form when one is
 * required; its dismissal ends the gathering through callback (a ConsentStateListener).
 */
public final class ConsentUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;
    public final int kind;
    public final ConsentManager.ConsentStateListener callback;

    public ConsentUpdateSuccessListener(Activity activity, int kind, ConsentManager.ConsentStateListener callback) {
        this.activity = activity;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new SplashConsentListener(callback));
    }
}
