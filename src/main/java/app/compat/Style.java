/*
 * Base class for notification styles. NotificationBuilder.setStyle sets builder, and build calls
 * apply on the platform builder. addExtras then stores the template name under the compat template
 * key when one is given.
 */
package app.compat;

import android.os.Bundle;

public abstract class Style {
    public NotificationBuilder builder;

    public abstract void apply(PlatformNotificationBuilder notificationBuilder);

    public void addExtras(Bundle bundle) {
        String templateName = this.getTemplateName();
        if (templateName != null) {
            bundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", templateName);
        }
    }

    public abstract String getTemplateName();
}
