/*
 * Reports whether the app may post notifications. From API 24 it asks NotificationManager
 * directly. Below that, it calls AppOpsManager.checkOpNoThrow by reflection, passing the
 * post-notification op, the app's uid and its package name.
 */
package app.compat;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;

public final class NotificationChecker {
    public final Context context;
    public final NotificationManager notificationManager;

    static {
        new HashSet<>();
    }

    public NotificationChecker(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final boolean areNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= 24) {
            return Api24Impl.isEnabled(this.notificationManager);
        }
        Context context = this.context;
        AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        // Treated as enabled when the reflective check cannot be made.
        boolean enabled = true;
        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            // The field is static, so the object passed to get is ignored. Only MODE_ALLOWED
            // counts as enabled, so an ignored or denied op gives false.
            enabled = ((Integer)appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class).invoke(appOpsManager, ((Integer)appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class)).intValue(), uid, packageName)).intValue() == AppOpsManager.MODE_ALLOWED;
        }
        catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException exception) {
        }
        return enabled;
    }

    /**
     * Wrappers for NotificationManager calls available from API 24.
     */
    public static final class Api24Impl {
        public static boolean isEnabled(NotificationManager notificationManager) {
            return notificationManager.areNotificationsEnabled();
        }

        /**
         * Returns the app's overall notification importance from the manager.
         */
        public static int getImportance(NotificationManager notificationManager) {
            return notificationManager.getImportance();
        }
    }
}
