/*
 * Static one-call wrappers for platform methods added in API 31: a BigPictureStyle content
 * description, package checksum requests, and ContentInfo builder extras.
 */
package app.compat;

import android.app.Notification;
import android.content.pm.Checksum;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ContentInfo;

import com.google.android.gms.internal.ads.ih;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public final class CompatApi {
    public static void setContentDescription(Notification.BigPictureStyle style, CharSequence description) {
        style.setContentDescription(description);
    }

    /**
     * Results are delivered to listener. NameNotFoundException is declared for an unknown package,
     * and CertificateEncodingException for trusted installer certificates that cannot be encoded.
     */
    public static void requestPackageChecksums(PackageManager packageManager, String packageName, ArrayList trustedInstallers, ih listener)
            throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // Split APKs are excluded, and the required checksum is fixed at whole-file SHA-256.
        // requestChecksums needs API 31.
        packageManager.requestChecksums(packageName, false, Checksum.TYPE_WHOLE_SHA256, trustedInstallers, listener);
    }

    public static void setContentInfoExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
