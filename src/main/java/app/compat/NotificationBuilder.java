/*
 * Collects notification fields in a compat builder and turns them into a platform Notification in
 * build. First a PlatformNotificationBuilder is made from this object. The attached Style then
 * applies itself to the platform builder, and extras are copied explicitly only below API 24.
 * After building, the style adds its template name to the notification extras. setStyle keeps the
 * style and this builder pointing at each other.
 */
package app.compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

import qrcode.reader.qrscanner.barcodescanner.R;

public final class NotificationBuilder {
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public final ArrayList<NotificationPerson> persons = new ArrayList<>();
    public final ArrayList<NotificationAction> invisibleActions = new ArrayList<>();
    public boolean localOnly = false;
    public final Context context;
    public int priority;
    public Bundle extras;
    public CharSequence contentText;
    public CharSequence contentTitle;
    public PendingIntent contentIntent;
    public Bitmap largeIcon;
    public final boolean showWhen;
    public final Notification notification;
    public String channelId;
    @Deprecated
    public final ArrayList<String> peopleList;
    public final boolean visible;
    public Style style;

    /**
     * Defaults: when is the construction time in milliseconds, the audio stream and priority are
     * the platform defaults, and showWhen and visible are fixed at true.
     */
    public NotificationBuilder(Context context, String channelId) {
        this.showWhen = true;
        this.notification = new Notification();
        this.visible = true;
        this.context = context;
        this.channelId = channelId;
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = Notification.STREAM_DEFAULT;
        this.priority = Notification.PRIORITY_DEFAULT;
        this.peopleList = new ArrayList<>();
    }

    public final void setLargeIcon(Bitmap bitmap) {
        // From API 27 the bitmap is kept as given. On earlier versions it is shrunk to the
        // resource limits, keeping its aspect ratio.
        if (Build.VERSION.SDK_INT < 27) {
            Resources resources = this.context.getResources();
            int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
            int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
            if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight) {
                // Math.max(1, …) prevents division by zero. With a 64x64 limit and a 256x128
                // bitmap, scale = min(0.25, 0.5) = 0.25, giving 64x32. Rounding up with ceil keeps
                // each side at least 1.
                double scale = Math.min((double) maxWidth / Math.max(1, bitmap.getWidth()), (double) maxHeight / Math.max(1, bitmap.getHeight()));
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(bitmap.getWidth() * scale), (int) Math.ceil(bitmap.getHeight() * scale), true);
            }
        }
        this.largeIcon = bitmap;
    }

    /**
     * Caps the text at 5120 chars. A 6000-char string returns its first 5120 chars, while null or
     * shorter text is returned unchanged.
     */
    public static CharSequence limitContentText(String string) {
        if (string != null && string.length() > 5120) {
            return string.subSequence(0, 5120);
        }
        return string;
    }

    public final Notification build() {
        PlatformNotificationBuilder notificationBuilder = new PlatformNotificationBuilder(this);
        NotificationBuilder builder = notificationBuilder.compatBuilder;
        Style style = builder.style;
        if (style != null) {
            style.apply(notificationBuilder);
        }
        int sdk = Build.VERSION.SDK_INT;
        Notification.Builder platformBuilder = notificationBuilder.platformBuilder;
        // Both checks reduce to "below API 24", where extras are set on the platform builder
        // directly.
        if (sdk < 26 && sdk < 24) {
            PlatformNotificationBuilder.ExtrasApi.setExtras(platformBuilder, notificationBuilder.extras);
        }
        Notification notification = PlatformNotificationBuilder.BuildApi.build(platformBuilder);
        if (style != null) {
            builder.style.getClass();
        }
        // Extras are written after build, so the template name lands in the built notification's
        // own bundle; a null bundle is skipped.
        if (style != null) {
            Bundle extras = notification.extras;
            if (extras != null) {
                style.addExtras(extras);
            }
        }
        return notification;
    }

    /**
     * Links the style back to this builder. The recursive call then finds the style already
     * current and returns. A style that differs from the current one must be non-null, because its
     * builder field is read.
     */
    public final void setStyle(Style style) {
        if (this.style != style) {
            this.style = style;
            if (this.style.builder != this) {
                this.style.builder = this;
                this.setStyle(this.style);
            }
        }
    }
}
