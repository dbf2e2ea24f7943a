package app.tasks;

import app.ads.ConsentManager;
import app.ads.SplashConsentListener;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Consent callbacks of the splash screen. Kind 5 is the consent-gathering callback, its target the
 * splash's SplashRunnable. Kind 6 is the update-failure listener, its target the kind 5 callback:
 * a failed update still ends the gathering, so the stored status decides whether ads start.
 */
public final class TaskCallback implements ConsentManager.ConsentStateListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;
    public final Object target;

    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        new SplashConsentListener((ConsentManager.ConsentStateListener) target).onConsentFormDismissed(error);
    }
}
