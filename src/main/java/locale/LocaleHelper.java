package locale;

import android.app.Activity;
import android.app.LocaleManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The app's own language, stored where ChangeLanguageActivity.onConfirm puts it: LocaleManager from
 * API 33, AppCompatDelegate below.
 */
public final class LocaleHelper {
    /** The saved language tags, or "" while the app follows the device language. */
    public static String getSavedLanguage(Context context) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags();
        }
        return AppCompatDelegate.getApplicationLocales().toLanguageTags();
    }

    /** Puts the saved language into the activity's resources; with none saved they stay as they are. */
    public static void apply(Activity activity) {
        String tags = getSavedLanguage(activity);
        if (!tags.isEmpty()) {
            Resources resources = activity.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocales(LocaleList.forLanguageTags(tags));
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
