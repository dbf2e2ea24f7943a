package app.ads;

import android.content.Context;

import consent.ConsentComponent;
import consent.ConsentInfo;

/**
 * Wraps ConsentInfo. The shared instance is created lazily by RemoteConfigCompleteListener and
 * reused after that.
 */
public final class ConsentManager {
    public static ConsentManager instance;
    public final ConsentInfo consentInfo;

    public interface ConsentStateListener {
    }

    public ConsentManager(Context context) {
        this.consentInfo = ConsentComponent.get(context).getConsentInfo();
    }

    public final boolean canRequestAds() {
        ConsentInfo consentInfo = this.consentInfo;
        boolean updateRequested;
        synchronized (consentInfo.lock) {
            updateRequested = consentInfo.updateRequested;
        }
        int status;
        // Until an update has been requested, the stored status is ignored and treated as 0, so
        // ads are refused.
        if (!updateRequested) {
            status = 0;
        } else {
            status = consentInfo.store.preferences.getInt("consent_status", 0);
        }
        // Statuses 1 and 3 allow ads to be requested
        return status == 1 || status == 3;
    }
}
