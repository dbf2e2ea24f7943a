/*
 * A notification Style that copies bigText onto a platform Notification.BigTextStyle bound to the
 * platform builder during NotificationBuilder.build. It also reports its compat template name,
 * which Style.addExtras records in the notification extras.
 */
package app.compat;

import android.app.Notification;
import android.os.Bundle;

public final class BigTextStyle extends Style {
    public CharSequence bigText;

    @Override
    public void addExtras(Bundle bundle) {
        super.addExtras(bundle);
    }

    @Override
    public String getTemplateName() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }

    @Override
    public void apply(PlatformNotificationBuilder notificationBuilder) {
        // The big content title is set to null before the text. The platform style attaches itself
        // to platformBuilder when it is constructed.
        BigTextStyleApi.setBigText(BigTextStyleApi.setContentTitle(BigTextStyleApi.createStyle(notificationBuilder.platformBuilder), null), this.bigText);
    }

    /**
     * Thin static wrappers over the platform style; each setter returns the same style, so the
     * calls can be chained.
     */
    public static final class BigTextStyleApi {
        public static Notification.BigTextStyle createStyle(Notification.Builder builder) {
            return new Notification.BigTextStyle(builder);
        }

        public static Notification.BigTextStyle setBigText(Notification.BigTextStyle bigTextStyle, CharSequence charSequence) {
            return bigTextStyle.bigText(charSequence);
        }

        public static Notification.BigTextStyle setContentTitle(Notification.BigTextStyle bigTextStyle, CharSequence charSequence) {
            return bigTextStyle.setBigContentTitle(charSequence);
        }

        public static Notification.BigTextStyle setSummary(Notification.BigTextStyle bigTextStyle, CharSequence charSequence) {
            return bigTextStyle.setSummaryText(charSequence);
        }
    }
}
