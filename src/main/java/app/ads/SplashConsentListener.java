package app.ads;

import app.tasks.TaskCallback;

import consent.ConsentInfo;

import qrcode.reader.qrscanner.barcodescanner.activity.ActivitySplash;

import ump.ConsentCallbacks;
import ump.ConsentError;

/**
 * Runs when a consent update finishes. The error argument is ignored, and only the stored status
 * decides whether ads start.
 */
public final class SplashConsentListener implements ConsentCallbacks.UpdateListener {
    public final ConsentManager.ConsentStateListener listener;

    public SplashConsentListener(ConsentManager.ConsentStateListener consentStateListener) {
        this.listener = consentStateListener;
    }

    @Override
    public final void onConsentInfoUpdated(ConsentError error) {
        // Assumes the listener is a TaskCallback whose target is a SplashRunnable. Any other
        // listener fails this cast.
        ActivitySplash splash = ((ActivitySplash.SplashRunnable) ((TaskCallback) this.listener).target).activity;
        ConsentInfo consentInfo = splash.consentHelper.consentInfo;
        boolean updateRequested;
        synchronized (consentInfo.lock) {
            updateRequested = consentInfo.updateRequested;
        }
        int status;
        if (!updateRequested) {
            status = 0;
        } else {
            status = consentInfo.store.preferences.getInt("consent_status", 0);
        }
        // Statuses 1 and 3 allow ads to be requested
        if (status == 1 || status == 3) {
            ActivitySplash.startAdInitialization(splash);
        }
    }
}
