/*
 * Exercises the Settings tab and what it changes elsewhere. Each test launches with the Play Store
 * installed and the camera granted, moves to tab 3, taps views through the fragment's fields, then
 * checks PreferenceStore values, the next started intent, dialogs and toasts. scan draws a code
 * into the camera.lens picture, so that real scans show whether the switches take effect.
 * dropProperties undoes the JVM-wide state a test may leave behind: both system properties, the
 * default night mode and the app locales.
 */
package qrcode.reader.qrscanner.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.LocaleManager;
import android.os.LocaleList;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.gallery.ScanFragment;
import app.gallery.SettingsFragment;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;
import qrcode.reader.qrscanner.barcodescanner.cct.WebviewActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.changelanguage.ChangeLanguageActivity;
import qrcode.reader.qrscanner.barcodescanner.view.RatingView;

/** Jobs 19, 20 and 22: the Settings tab, the language picker, rate, share, policy, version and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Set by settings(). Calling settings() again replaces it with the newly launched activity,
     * and tab and the checks read it.
     */
    MainActivity main;
    /**
     * Set only by scan, which moves to tab 0 first. It is used to reach the fragment's sound pool.
     */
    ScanFragment scanFragment;

    @After
    public void dropProperties() {
        System.clearProperty("camera.lens");
        System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
        // The default night mode is static in AppCompatDelegate, so without this reset one test's
        // night mode would reach the next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        // The language test sets app locales through LocaleManager. An empty list returns the app
        // to the system language.
        RuntimeEnvironment.getApplication().getSystemService(LocaleManager.class).setApplicationLocales(LocaleList.getEmptyLocaleList());
    }

    /**
     * The camera is granted so the scan tab can open the camera without going through the
     * permission flow.
     */
    SettingsFragment settings() throws Exception {
        AppHost.installPlayStore();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = (MainActivity) AppHost.launch();
        return tab(3);
    }

    <T> T tab(int position) throws Exception {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).select();
        // Selecting a tab swaps the fragment in R.id.layout, and running 500 ms lets that finish
        // before the lookup. The cast is unchecked, so a wrong T fails only where the caller uses
        // the result.
        AppHost.run(500);
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.layout);
    }

    static PreferenceStore store() {
        return PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Points the camera at a picture of {@code text} coded as {@code format}, on the scan tab; returns what the scan starts. */
    Intent scan(String text, BarcodeFormat format) throws Exception {
        // A small code in the middle of a large picture, inside the view finder's frame.
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, 300, format == BarcodeFormat.QR_CODE ? 300 : 150);
        // A 1000 by 1000 white picture. The code's top-left module goes at (350, 420), so a 300 by
        // 300 QR matrix covers x 350 to 650 and y 420 to 720, and a 300 by 150 barcode y 420 to
        // 570.
        Bitmap picture = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFFFFFFF);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // Only dark modules are set, and the rest stay white from eraseColor.
                if (matrix.get(x, y)) picture.setPixel(x + 350, y + 420, 0xFF000000);
            }
        }
        File lens = File.createTempFile("lens", ".png");
        try (FileOutputStream out = new FileOutputStream(lens)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The tab is selected before the picture is named, so frames start only once the scan tab
        // is up.
        scanFragment = tab(0);
        System.setProperty("camera.lens", lens.getPath());
        // The lens gives about ten frames a second of real time.
        Intent started = null;
        // Up to 40 rounds of a 100 ms real sleep, about 4 s. The loop stops at the first started
        // intent, or leaves started null if none came.
        for (int i = 0; i < 40 && started == null; i++) {
            Thread.sleep(100);
            AppHost.run(100);
            started = nextStarted();
        }
        // Cleared straight away so later steps of the test, such as following the result, see no
        // more frames.
        System.clearProperty("camera.lens");
        return started;
    }

    static void closeGuide() {
        // Closes the latest dialog by its lbt_close button. The tests call this right after
        // switches that bring up a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.lbt_close).performClick();
    }

    @Test
    public void job19_switchesAreStoredAndTheScanObeysThem() throws Exception {
        SettingsFragment f = settings();
        // The beep and vibrate clicks flip stored defaults: sound becomes true and vibrate false.
        // Auto-copy is checked through the clipboard only.
        f.beepSwitch.performClick();
        f.vibrateSwitch.performClick();
        f.autoCopySwitch.performClick();
        assertTrue(store().getBoolean("sound", false));
        assertFalse(store().getBoolean("vibrate", true));
        Intent result = scan("hello settings", BarcodeFormat.QR_CODE);
        // The shadow's sound pool records what it played, which proves the beep.
        assertTrue(shadowOf(scanFragment.soundPool).wasResourcePlayed(R.raw.beep));
        // 0 ms means no vibration at all.
        assertEquals(0, shadowOf(main.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals(ResultScanActivity.class.getName(), result.getComponent().getClassName());
        // The clipboard is checked once the result screen has been built from the started intent.
        AppHost.follow(result);
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals("hello settings", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void autoOpenWebSendsAScannedUrlStraightToTheBrowser() throws Exception {
        SettingsFragment f = settings();
        f.autoOpenWebSwitch.performClick();
        // Enabling auto-open web brings up a dialog, which must be closed before scanning.
        closeGuide();
        assertTrue(store().getBoolean("auto_open_web", false));
        Intent web = scan("http://a.example/", BarcodeFormat.QR_CODE);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // A scanned URL goes straight to WebviewActivity in the extra.url extra, with no result
        // screen in between.
        assertEquals("http://a.example/", web.getStringExtra("extra.url"));
    }

    @Test
    public void searchEngineChoiceDrivesTheProductSearchUrl() throws Exception {
        SettingsFragment f = settings();
        f.searchEngineButton.performClick();
        Dialog engines = ShadowDialog.getLatestDialog();
        // Picking the Bing button closes the dialog, shows the name at index 1 and stores 1 as
        // search_engine.
        engines.findViewById(R.id.rbt_bing).performClick();
        assertFalse(engines.isShowing());
        assertEquals(f.searchEngineNames[1], f.searchEngineView.getText().toString());
        assertEquals(1, store().getInt("search_engine"));
        f.autoOpenProductSwitch.performClick();
        closeGuide();
        Intent web = scan("5901234123457", BarcodeFormat.EAN_13);
        // With auto-open product on, an EAN-13 scan goes straight to a search URL built from the
        // chosen engine and the raw digits.
        assertEquals("http://www.bing.com/search?q=5901234123457", web.getStringExtra("extra.url"));
    }

    @Test
    public void colourSwatchAndNightModeChangeTheScreens() throws Exception {
        SettingsFragment f = settings();
        // The switch is pressed before the click, as a finger would leave it.
        f.nightModeSwitch.setPressed(true);
        f.nightModeSwitch.performClick();
        assertTrue(store().getBoolean("is_night_mode", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // Picking the third swatch stores state 2 and takes the marker child off the first swatch.
        f.colorViews[2].performClick();
        AppHost.run(500);
        assertEquals(2, store().getInt("color_primary_state"));
        assertEquals(0, f.colorViews[0].getChildCount());
        // The app is finished and launched again, so the new screens are built from the stored
        // colour and night mode.
        main.finish();
        SettingsFragment again = settings();
        // colorPrimary_3 goes with stored state 2, the swatch at index 2, and titles are drawn in
        // it.
        assertEquals(main.getColor(R.color.colorPrimary_3), again.titleViews[0].getCurrentTextColor());
        assertEquals(1, again.colorViews[2].getChildCount());
        assertTrue(again.nightModeSwitch.isChecked());
        // The relaunched configuration carries night mode in its uiMode bits.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, main.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // The screen follows: a dark window and tab bar
        TypedValue window = new TypedValue();
        main.getTheme().resolveAttribute(android.R.attr.colorBackground, window, true);
        // A luminance under 0.1 means close to black, checked for the window background and then
        // the tab bar.
        assertTrue(Color.luminance(window.data) < 0.1f);
        assertTrue(Color.luminance(((MaterialShapeDrawable) main.findViewById(R.id.tabs).getBackground()).getFillColor().getDefaultColor()) < 0.1f);
    }

    @Test
    public void job20_chosenLanguageShowsOnTheMainScreenAndSurvivesARestart() throws Exception {
        SettingsFragment f = settings();
        f.changeLanguageView.performClick();
        // follow builds the picker from the intent the language row started.
        ChangeLanguageActivity picker = (ChangeLanguageActivity) AppHost.follow(nextStarted());
        RecyclerView list = picker.findViewById(R.id.rv_language);
        assertEquals(35, list.getAdapter().getItemCount());
        // Measuring and laying out at phone size creates row views. After the scroll, a second
        // layout binds the French row, because findViewHolderForAdapterPosition finds only rows
        // that are laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        int fr = 0;
        while (!picker.getLanguageAdapter().getCurrentList().get(fr).getCode().equals("fr")) fr++;
        list.scrollToPosition(fr);
        list.layout(0, 0, 1080, 1920);
        TextView row = (TextView) list.findViewHolderForAdapterPosition(fr).itemView;
        assertEquals("Français", row.getText().toString());
        row.performClick();
        // Confirming starts MainActivity, and follow builds it to check the new locale.
        picker.findViewById(R.id.llConfirm).performClick();
        Activity shown = AppHost.follow(nextStarted());
        assertTrue(shown instanceof MainActivity);
        assertEquals("fr", shown.getResources().getConfiguration().getLocales().get(0).getLanguage());
        shown.finish();
        // A fresh launch after finishing shows the language was stored rather than held only by
        // the screen.
        Activity restarted = AppHost.launch();
        assertTrue(restarted instanceof MainActivity);
        assertEquals("fr", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** Settings with the rate row that the remote config turns on; taps it, so the rate dialog shows. */
    SettingsFragment settingsWithRateDialog() throws Exception {
        // A remote-config JSON with is_show_rate_setting set to true. It is named in the property
        // before launch, so the settings screen is built with the rate row.
        File config = File.createTempFile("remoteconfig", ".json");
        Files.writeString(config.toPath(), "{\"is_show_rate_setting\": true}");
        System.setProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, config.getPath());
        SettingsFragment f = settings();
        f.getView().findViewById(R.id.rate_us).performClick();
        return f;
    }

    @Test
    public void job22_rateSharePolicyVersionAndExit() throws Exception {
        SettingsFragment f = settingsWithRateDialog();
        RatingView stars = ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar);
        // The fifth star, the top rating, leads to the store listing and records is_rate_app.
        stars.getChildAt(4).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + main.getPackageName(), store.getDataString());
        assertTrue(store().getBoolean("is_rate_app", false));

        // Sharing wraps a text intent in a chooser, so the text, which ends with the store link
        // for this package, is read from EXTRA_INTENT.
        f.shareAppView.performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));

        f.aboutView.performClick();
        // The policy row opens the link_policy string as the intent's data.
        assertEquals(main.getString(R.string.link_policy), nextStarted().getDataString());

        TextView version = f.getView().findViewById(R.id.info);
        // The version row shows Version 1.0, and tapping it opens the store listing.
        assertEquals("Version 1.0", version.getText().toString());
        version.performClick();
        assertTrue(nextStarted().getDataString().endsWith("details?id=" + main.getPackageName()));

        // The exit dialog is raised from the scan tab.
        tab(0);
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.exit).performClick();
        AppHost.run(1000);
        // isFinishing, not destroyed, is checked once the 1000 ms run has let the exit go through.
        assertTrue(main.isFinishing());
    }

    @Test
    public void oneStarTakesTheFeedbackPathNotTheStore() throws Exception {
        settingsWithRateDialog();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingView) rate.findViewById(R.id.rating_bar)).getChildAt(0).performClick();
        assertNull(nextStarted());
        assertFalse(rate.isShowing());
        assertTrue(store().getBoolean("is_rate_app", false));
        assertEquals(main.getString(R.string.toast_feedback_app), ShadowToast.getTextOfLatestToast());
    }
}
