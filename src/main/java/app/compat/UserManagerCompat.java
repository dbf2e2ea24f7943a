/*
 * Static wrappers for API 23 calls: looking up UserManager by class, setting a media description
 * URI, turning on StrictMode resource-mismatch detection, and querying the cleartext traffic
 * policy.
 */
package app.compat;

import android.content.Context;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.StrictMode;
import android.os.UserManager;
import android.security.NetworkSecurityPolicy;

public final class UserManagerCompat {
    /**
     * The result is typed as Object, so callers must cast it to UserManager.
     */
    public static Object get(Context context) {
        return context.getSystemService(UserManager.class);
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

    public static void detectResourceMismatches(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectResourceMismatches();
    }

    public static void isCleartextTrafficPermitted(NetworkSecurityPolicy networkSecurityPolicy) {
        networkSecurityPolicy.isCleartextTrafficPermitted();
    }
}
