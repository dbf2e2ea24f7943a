package app.ads;

import app.tasks.TaskCallback;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import qrcode.reader.qrscanner.barcodescanner.activity.ActivitySplash;

/**
 * Runs when consent gathering finishes (form dismissed or update failed). The error argument is
 * ignored, and only the stored status decides whether ads start.
 */
public final class SplashConsentListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager.ConsentStateListener listener;

    public SplashConsentListener(ConsentManager.ConsentStateListener consentStateListener) {
        this.listener = consentStateListener;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        // Assumes the listener is a TaskCallback whose target is a SplashRunnable. Any other
        // listener fails this cast.
        ActivitySplash splash = ((ActivitySplash.SplashRunnable) ((TaskCallback) this.listener).target).activity;
        // Statuses 1 and 3 allow ads to be requested
        if (splash.consentHelper.canRequestAds()) {
            ActivitySplash.startAdInitialization(splash);
        }
    }
}
