/*
 * Robolectric tests that start the app from its launcher screen and check which interstitial,
 * native, banner and app-open ads appear. Each test first calls settings, which writes a remote
 * config file and names the loadable ad units through system properties. It then starts the splash
 * either through AppHost.launch or through startThroughSplashAd, which also closes the splash ad
 * and builds the next screen. Ads are recognized as dialogs whose content panel starts with an
 * "Ad" label; adText reads them and closeAd dismisses them. reset clears the static manager state
 * and the properties before and after each test so nothing carries over.
 */
package qrcode.reader.qrscanner.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.startup.InitializationProvider;

import com.google.android.material.tabs.TabLayout;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.ads.AdManager;
import app.ads.ConsentManager;
import app.billing.AppUtils;
import app.billing.BillingManager;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.activity.ActivitySplash;
import qrcode.reader.qrscanner.barcodescanner.activity.CreateBarcodeActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.QRScannerApplication;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultCreateActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

/** Ads and consent (job 23), from the start with a store present and a remote config file giving the ad ids. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Unit names the test ad backend can load; a unit left out of ads.units fails to load, which
     * the consent test relies on.
     */
    static final String UNITS = "inter-splash,inter-back,native-exit,native-gift,banner-create,open-resume";

    /**
     * Builds the remote config JSON with only the splash interstitial id varying; every slot not
     * under test gets the unit "nothing", which UNITS does not list.
     */
    static String config(String splashId) {
        String inter = "\"ID_INTER_BACK_RESULT_CREATE\":\"4:x:nothing\",\"ID_INTER_BACK_RESULT_VIEW_CODE\":\"4:x:nothing\","
                + "\"ID_INTER_BACK_SCAN_RESULT_FIRST\":\"4:x:nothing\",\"ID_INTER_BACK_RESULT_5_7_9\":\"4:x:nothing\","
                + "\"ID_INTER_AB_SHOW_RESULT_TIME_5_10_15\":\"4:x:nothing\",\"ID_INTER_AB_RESULT_EVEN\":\"4:x:nothing\",\"ID_INTER_AB_RESULT_ODD\":\"4:x:nothing\"";
        return "{\"values_interstitial_ads\":{\"interstitial_interval\":60,\"total_time_in_a_session\":300,\"num_inter_in_a_session\":5,"
                + "\"ads_conditions_back_setting\":1,\"ID_INTER_SPLASH\":\"2:x:" + splashId + "\",\"ID_INTER_BACK_SETTING\":\"3:x:inter-back\"," + inter + "},"
                + "\"values_native_ads\":{\"is_show_gift_box\":true,\"is_show_result_scan\":false,\"is_show_create_code\":false,"
                + "\"ID_NATIVE_EXIT_APP\":\"x:native-exit\",\"ID_NATIVE_CLICK_GIFT_BOX\":\"x:native-gift\",\"ID_NATIVE_RESULT_SCAN\":\"x:nothing\",\"ID_NATIVE_CREATE_CODE\":\"x:nothing\"},"
                + "\"values_banner_ads\":{\"ID_BANNER_RESULT_SCAN\":\"x:nothing\",\"ID_BANNER_RESULT_CREATE\":\"x:nothing\",\"ID_BANNER_CREATE_BARCODE\":\"x:banner-create\"},"
                + "\"value_open_ads\":{\"ID_OPEN_RESUME_APP\":\"open-resume\"}}";
    }

    /**
     * Each call creates remote-config.json in the per-test temporary folder, and
     * TemporaryFolder.newFile throws if that file already exists, so it is called once per test.
     */
    void settings(String remoteConfig) throws Exception {
        File file = tmp.newFile("remote-config.json");
        Files.writeString(file.toPath(), remoteConfig);
        System.setProperty("remoteconfig.file", file.getPath());
        System.setProperty("ads.units", UNITS);
    }

    /**
     * Runs both before and after each test, so static singletons and system properties left by one
     * test, even a failing one, do not reach the next.
     */
    @Before
    @After
    public void reset() {
        AdManager.instance = null;
        AdManager.shownCount = 0;
        QRScannerApplication.adManager = null;
        ConsentManager.instance = null;
        BillingManager.instance = null;
        for (String key : new String[] {"remoteconfig.file", "ads.units", "ads.customevents", "ump.consent.status"}) System.clearProperty(key);
    }

    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is checked, so an older dialog still showing underneath is
        // not reported.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The full-screen ad on screen (a panel marked "Ad"), or null. */
    static Dialog shownAd() {
        // Unlike shownDialog, this scans every dialog shown so far, so an ad is found even if a
        // later dialog opened on top of it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View panel = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            if (dialog.isShowing() && panel instanceof LinearLayout && ((LinearLayout) panel).getChildAt(0) instanceof TextView
                    && "Ad".contentEquals(((TextView) ((LinearLayout) panel).getChildAt(0)).getText())) return dialog;
        }
        return null;
    }

    /** Taps the Close button of the full-screen ad on screen. */
    static void closeAd(Dialog ad) throws Exception {
        ViewGroup panel = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        // The panel's last child is the one clicked as Close, and the 500 ms run lets the close
        // callback and any following screen start finish.
        panel.getChildAt(panel.getChildCount() - 1).performClick();
        AppHost.run(500);
    }

    static String adText(Dialog ad) {
        ViewGroup panel = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        // Child 0 is the "Ad" label checked by shownAd and child 1 is the text naming the unit,
        // which tests match against unit ids.
        return ((TextView) panel.getChildAt(1)).getText().toString();
    }

    /** Starts the app; the splash interstitial shows; closing it leads to the next screen, started here. */
    static ActivityController<? extends Activity> startThroughSplashAd(String expectedText) throws Exception {
        // Without the Play Store the splash goes straight on, as the click-gate test relies on, so
        // the store is installed first for the splash ad to appear.
        AppHost.installPlayStore();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // 3000 ms of scheduler time covers the splash's config read, ad load and show.
        AppHost.run(3000);
        Dialog ad = shownDialog();
        assertNotNull("splash interstitial shown", ad);
        assertTrue(adText(ad), adText(ad).contains(expectedText));
        closeAd(ad);
        assertTrue(splash.get().isFinishing());
        // The finished splash completes its lifecycle before the next screen is built.
        splash.pause().stop().destroy();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The next screen's class is read from the intent the splash started, so the helper works
        // whichever activity follows; main() then casts the result to MainActivity.
        ActivityController<? extends Activity> main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        AppHost.run(500);
        return main;
    }

    static MainActivity main() throws Exception {
        return (MainActivity) startThroughSplashAd("inter-splash").get();
    }

    /**
     * Each selection is followed by 1000 ms of scheduler time so the new tab's fragment can load
     * its ads.
     */
    static void selectTab(MainActivity main, int position) throws Exception {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).select();
        AppHost.run(1000);
    }

    @Test
    public void splashInterstitialShowsAndClosesToMainScreen() throws Exception {
        settings(config("inter-splash"));
        MainActivity main = main();
        // The splash preloads the exit dialog's native ad once the config is read.
        main.onBackPressed();
        // The exit dialog is the latest dialog, and its nativeAd container holds the headline of
        // the test backend's native ad.
        ViewGroup exitAd = shownDialog().findViewById(R.id.nativeAd);
        assertEquals("Test native ad", ((TextView) exitAd.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void failedConfigFetchStillReachesMainScreenWithoutAds() throws Exception {
        // Invalid JSON: the app must still get past the splash and show no dialog at all.
        settings("not a config");
        AppHost.installPlayStore();
        assertTrue(AppHost.launch() instanceof MainActivity);
        assertEquals(null, shownDialog());
    }

    @Test
    public void secondInterstitialWithinSixtySecondsIsRefusedAndShownOnceTheyPassed() throws Exception {
        settings(config("inter-splash"));
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putInt(5, "num_scan_code");
        MainActivity main = main();
        Dialog splashAd = ShadowDialog.getLatestDialog();
        // Opening tab 3 makes its screen preload the back interstitial, which is stored under key
        // 3 in interstitialAds.
        selectTab(main, 3);
        AdManager ads = AdManager.instance;
        assertNotNull("settings preloads its back interstitial", ads.interstitialAds.get(3));
        selectTab(main, 0);
        // Switching away from tab 3 within 60 s of the splash ad leaves the splash ad as the
        // latest dialog and the preloaded ad in place.
        assertSame("refused within 60 s", splashAd, ShadowDialog.getLatestDialog());
        assertNotNull(ads.interstitialAds.get(3));
        // Once 60 s have passed since the splash ad closed, the same switch shows it.
        ads.lastShownTime -= 61_000;
        selectTab(main, 3);
        selectTab(main, 0);
        // This time a new dialog shows, and its text names the inter-back unit from
        // ID_INTER_BACK_SETTING.
        assertNotSame(splashAd, shownDialog());
        assertTrue(adText(shownDialog()).contains("inter-back"));
    }

    @Test
    public void bannerShowsOnCreateBarcodeScreen() throws Exception {
        settings(config("inter-splash"));
        MainActivity main = main();
        selectTab(main, 1);
        main.getSupportFragmentManager().findFragmentById(R.id.layout).getView().findViewById(R.id.ean_13_btn).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity create = Robolectric.buildActivity(CreateBarcodeActivity.class, next).setup().get();
        AppHost.run(500);
        LinearLayout banner = create.findViewById(R.id.mBanner);
        // The banner container ends up with three children, and the third holds the 300x250 test
        // banner whose label the assertion reads.
        assertEquals(3, banner.getChildCount());
        assertTrue(((TextView) ((ViewGroup) banner.getChildAt(2)).getChildAt(0)).getText().toString().startsWith("Banner ad 300x250"));
    }

    @Test
    public void giftBoxShowsNativeAdInItsDialog() throws Exception {
        settings(config("inter-splash"));
        MainActivity main = main();
        selectTab(main, 1);
        main.getSupportFragmentManager().findFragmentById(R.id.layout).getView().findViewById(R.id.show_ads).performClick();
        // 2000 ms lets the gift dialog load its native ad, which appears inside a CardView as the
        // container's first child.
        AppHost.run(2000);
        Dialog gift = shownDialog();
        ViewGroup container = gift.findViewById(R.id.nativeAd);
        assertTrue(container.getChildAt(0) instanceof CardView);
        assertEquals("Test native ad", ((TextView) container.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Open", ((TextView) container.findViewById(R.id.ad_call_to_action)).getText().toString());
    }

    @Test
    public void returningFromBackgroundShowsAppOpenAdOncePerSession() throws Exception {
        settings(config("inter-splash"));
        // On a device the app's startup provider attaches the process lifecycle; Robolectric leaves providers unstarted.
        Robolectric.setupContentProvider(InitializationProvider.class, "qrcode.reader.qrscanner.barcodescanner.androidx-startup");
        ActivityController<? extends Activity> main = startThroughSplashAd("inter-splash");
        Dialog splashAd = ShadowDialog.getLatestDialog();
        // Pause and stop send the app to the background; after 1500 ms it returns, and the
        // app-open ad for open-resume must show as a dialog other than the splash ad.
        main.pause().stop();
        AppHost.run(1500);
        main.restart().start().resume();
        AppHost.run(500);
        Dialog openAd = shownAd();
        assertNotSame(splashAd, openAd);
        assertTrue(adText(openAd).contains("open-resume"));
        closeAd(openAd);
        main.pause().stop();
        AppHost.run(1500);
        main.restart().start().resume();
        AppHost.run(500);
        // After the first app-open ad is closed, a second return in the same process shows none.
        assertEquals("once per session", null, shownAd());
    }

    @Test
    public void customEventUnitLoadsThroughQRCustomEventInterstitial() throws Exception {
        // config("inter-mediated") makes the splash id the mediated unit, and the replace sets the
        // result-create back interstitial to it as well; ads.customevents routes that unit to
        // QRCustomEventInterstitial with server parameter inter-splash, which is why the expected
        // text is "inter-splash".
        settings(config("inter-mediated").replace("\"ID_INTER_BACK_RESULT_CREATE\":\"4:x:nothing\"", "\"ID_INTER_BACK_RESULT_CREATE\":\"4:x:inter-mediated\""));
        System.setProperty("ads.customevents", "inter-mediated=qrcode.reader.qrscanner.barcodescanner.ads.customevent.QRCustomEventInterstitial:inter-splash");
        // The custom event loads and shows its own interstitial for the server parameter it was given.
        MainActivity main = (MainActivity) startThroughSplashAd("inter-splash").get();
        // The create screen's ad, loaded through it on AdManager's context (the finished splash), shows over the screen in front.
        selectTab(main, 1);
        Activity form = CreateTest.form(main.getSupportFragmentManager().findFragmentById(R.id.layout), R.id.url_btn);
        CreateTest.type(form, R.id.inputText, "http://a.example/");
        ResultCreateActivity result = CreateTest.generate(form);
        result.findViewById(R.id.save_qr).performClick();
        AppHost.run(1000);
        // Moving lastShownTime back 61 s puts the 60 s interval since the splash ad in the past,
        // so the back press may show the mediated interstitial.
        AdManager.instance.lastShownTime -= 61_000;
        result.onBackPressed();
        AppHost.run(500);
        closeAd(shownAd());
        // Closing the ad must both finish the result screen and clear AdManager's
        // fullscreenShowing flag.
        assertTrue(result.isFinishing());
        assertFalse(AdManager.instance.fullscreenShowing);
    }

    @Test
    public void noAdIsRequestedWhenAdsAreOff() throws Exception {
        settings(config("inter-splash"));
        // With ads_visibility false, nothing may be logged under the "Ads" tag and no dialog may
        // show, even on the banner screen.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("ads_visibility", false);
        AppHost.installPlayStore();
        MainActivity main = (MainActivity) AppHost.launch();
        selectTab(main, 1);
        main.getSupportFragmentManager().findFragmentById(R.id.layout).getView().findViewById(R.id.ean_13_btn).performClick();
        Robolectric.buildActivity(CreateBarcodeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        AppHost.run(500);
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        assertEquals(null, shownDialog());
        // A result screen releases its native slot when it goes; with ads off there is none to release.
        AppUtils.processScanResults(main, Arrays.asList(new Barcode(new Result("hello", null, null, BarcodeFormat.QR_CODE))), false, null);
        // Only that destroy completes without an exception is checked here.
        Robolectric.buildActivity(ResultScanActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().pause().stop().destroy();
    }

    @Test
    public void interstitialAskedForBeforeTheClickGateIsSetClosesAtOnce() throws Exception {
        settings(config("inter-splash"));
        // Without the Play Store the splash goes straight on and sets no click gate.
        MainActivity main = (MainActivity) AppHost.launch();
        // An array so the lambda can set it; the assertion right after the call checks that the
        // callback already ran, with no ad shown.
        boolean[] closed = {false};
        AdManager.getInstance(main).showInterstitial(main, "inter-back", 3, () -> closed[0] = true);
        assertTrue(closed[0]);
    }

    @Test
    public void requiredConsentAsksFirstAndUnknownIdsFailToLoad() throws Exception {
        // Prepends is_request_consent to the config, and the REQUIRED status makes the consent
        // form appear before any ad.
        settings(config("inter-splash").replace("{\"values_interstitial_ads\"", "{\"is_request_consent\":true,\"values_interstitial_ads\""));
        System.setProperty("ump.consent.status", "REQUIRED");
        // Only inter-back can load now, so the splash's inter-splash request fails.
        System.setProperty("ads.units", "inter-back");
        AppHost.installPlayStore();
        Activity splash = AppHost.launch();
        AlertDialog form = (AlertDialog) shownDialog();
        assertNotNull("consent form shown", form);
        // Accepting the form lets the splash go on to its ad request.
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The splash unit is not one the settings know: its load fails, so the splash goes on without an ad.
        AppHost.run(1000);
        assertEquals(null, shownDialog());
        // With no ad, the splash starts MainActivity directly.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
