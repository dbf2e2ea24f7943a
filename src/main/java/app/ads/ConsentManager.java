package app.ads;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Wraps ConsentInformation. The shared instance is created lazily by RemoteConfigCompleteListener and
 * reused after that.
 */
public final class ConsentManager {
    public static ConsentManager instance;
    public final ConsentInformation consentInfo;

    public interface ConsentStateListener {
    }

    public ConsentManager(Context context) {
        this.consentInfo = UserMessagingPlatform.getConsentInformation(context);
    }

    public final boolean canRequestAds() {
        // Until an update has been requested, the stored status is ignored and treated as 0, so
        // ads are refused. Statuses 1 and 3 allow ads to be requested.
        return this.consentInfo.canRequestAds();
    }
}
