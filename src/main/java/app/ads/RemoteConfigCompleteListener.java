/*
 * Runs when the remote-config fetch finishes and turns the fetched keys into the ad settings held
 * by the AdListenerPair's AdManager, then decides how ad initialization on the splash screen
 * starts. On a successful fetch, the country lists and the click limits are read and the
 * interstitial, native, new native, banner and open-ad settings are each parsed in their own try
 * block into a fresh object, which is stored even when parsing stopped part way. Afterwards,
 * whatever the fetch result, the is_request_consent flag chooses between requesting a consent
 * update first and starting ad initialization directly.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import app.tasks.TaskCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import jobs.ConsentUpdateSuccessListener;
import app.tasks.ThreadTask;

import org.json.JSONObject;

import qrcode.reader.qrscanner.barcodescanner.activity.ActivitySplash;

import app.billing.AppUtils;

public final class RemoteConfigCompleteListener implements OnCompleteListener<Boolean> {
    /**
     * Holds the AdListenerPair given to the constructor; onComplete casts it back to reach the
     * AdManager and the splash task.
     */
    public final ClickLimitManager.ClickLimitListener listener;

    public RemoteConfigCompleteListener(AdListenerPair adListenerPair) {
        this.listener = adListenerPair;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        AdListenerPair adListenerPair = (AdListenerPair) this.listener;
        // Assumes splashTask is a ThreadTask whose runnable is a SplashRunnable.
        ActivitySplash.SplashRunnable splashRunnable = (ActivitySplash.SplashRunnable) ((ThreadTask) adListenerPair.splashTask).runnable;
        // A failed fetch leaves every key empty, as in a new project: the ads keep their defaults
        // and the splash still goes on. Consent and ad initialization start once the config is read.
        if (task.isSuccessful()) {
            Log.d("checkEventAds", "onComplete");
            AdManager adManager = adListenerPair.adManager;
            // Set only on a successful fetch; a failed fetch leaves this flag as it was.
            adManager.interstitialEnabled = true;
            ClickLimitManager adGate = adManager.adGate;
            FirebaseRemoteConfig remoteConfig = adGate.remoteConfig;
            // An exception before a match leaves this false.
            boolean blocked = false;
            try {
                String offCountries;
                if (remoteConfig != null) {
                    try {
                        if (!remoteConfig.getString("iso_country_off_ads").isEmpty()) {
                            offCountries = remoteConfig.getString("iso_country_off_ads");
                        } else {
                            // An empty or unreadable value falls back to a default list of two
                            // codes.
                            offCountries = "mm,kh";
                        }
                    } catch (Exception e) {
                        offCountries = "mm,kh";
                    }
                } else {
                    offCountries = "mm,kh";
                }
                String[] codes = offCountries.split(",");
                String countryCode = AppUtils.getCountryCode(adGate.context);
                for (String code : codes) {
                    // Only the config entry is lowercased and equality is exact, so an entry with
                    // spaces such as " kh" does not match the code "kh".
                    if (countryCode.equals(code.toLowerCase())) {
                        blocked = true;
                        break;
                    }
                }
            } catch (Exception e) {
            }
            adManager.blocked = blocked;
            remoteConfig = adGate.remoteConfig;
            // Unlike the blocked list, the default here is "all", which lets every country show
            // ads.
            boolean showAds = false;
            String showCountries;
            try {
                if (remoteConfig != null && !remoteConfig.getString("iso_country_show_ads").isEmpty()) {
                    showCountries = remoteConfig.getString("iso_country_show_ads");
                } else {
                    showCountries = "all";
                }
            } catch (Exception e) {
                showCountries = "all";
            }
            try {
                String[] codes = showCountries.split(",");
                String countryCode = AppUtils.getCountryCode(adGate.context);
                for (String code : codes) {
                    // Any entry equal to "all" in any case wins, so "us,ALL" gives true for every
                    // country.
                    if (code.equalsIgnoreCase("all") || countryCode.equals(code.toLowerCase())) {
                        showAds = true;
                        break;
                    }
                }
            } catch (Exception e) {
            }
            // Stored separately from blocked; both are recomputed on every successful fetch.
            adManager.countryAllowsAds = showAds;
            // A new object is built each time, so values from a previous fetch never carry over;
            // if parsing stops part way, the fields already set are kept and the rest keep their
            // defaults.
            InterstitialConfig interstitialConfig = new InterstitialConfig();
            remoteConfig = adGate.remoteConfig;
            if (remoteConfig != null) {
                try {
                    if (!remoteConfig.getString("values_interstitial_ads").isEmpty()) {
                        JSONObject interstitialJson = new JSONObject(remoteConfig.getString("values_interstitial_ads"));
                        // These four numbers are read first, so they are kept even when a later
                        // entry is missing or malformed.
                        interstitialConfig.interstitialInterval = interstitialJson.getInt("interstitial_interval");
                        interstitialConfig.sessionTimeLimit = interstitialJson.getInt("total_time_in_a_session");
                        interstitialConfig.maxInterstitialsPerSession = interstitialJson.getInt("num_inter_in_a_session");
                        interstitialConfig.backAdsCondition = interstitialJson.getInt("ads_conditions_back_setting");
                        // Entries are colon-separated: index 0 holds a number, index 2 the ad id
                        String[] backSetting = interstitialJson.getString("ID_INTER_BACK_SETTING").split(":");
                        String[] backResultCreate = interstitialJson.getString("ID_INTER_BACK_RESULT_CREATE").split(":");
                        String[] backResultViewCode = interstitialJson.getString("ID_INTER_BACK_RESULT_VIEW_CODE").split(":");
                        String[] splashEntry = interstitialJson.getString("ID_INTER_SPLASH").split(":");
                        String[] backScanResultFirst = interstitialJson.getString("ID_INTER_BACK_SCAN_RESULT_FIRST").split(":");
                        String[] backResult579 = interstitialJson.getString("ID_INTER_BACK_RESULT_5_7_9").split(":");
                        String[] abShowResultTime = interstitialJson.getString("ID_INTER_AB_SHOW_RESULT_TIME_5_10_15").split(":");
                        String[] abResultEven = interstitialJson.getString("ID_INTER_AB_RESULT_EVEN").split(":");
                        String[] abResultOdd = interstitialJson.getString("ID_INTER_AB_RESULT_ODD").split(":");
                        // An entry with fewer than three parts, such as "2:x", throws on index 2
                        // and stops the assignments after it, leaving those ids and numbers at
                        // their defaults.
                        interstitialConfig.interBackSettingId = backSetting[2];
                        interstitialConfig.interBackSettingValue = Integer.parseInt(backSetting[0]);
                        interstitialConfig.interBackCreateId = backResultCreate[2];
                        interstitialConfig.interBackCreateValue = Integer.parseInt(backResultCreate[0]);
                        interstitialConfig.interBackViewCodeId = backResultViewCode[2];
                        interstitialConfig.interBackViewCodeValue = Integer.parseInt(backResultViewCode[0]);
                        interstitialConfig.interSplashId = splashEntry[2];
                        interstitialConfig.interSplashValue = Integer.parseInt(splashEntry[0]);
                        interstitialConfig.interBackScanFirstId = backScanResultFirst[2];
                        interstitialConfig.interBackScanFirstValue = Integer.parseInt(backScanResultFirst[0]);
                        interstitialConfig.interBack579Id = backResult579[2];
                        interstitialConfig.interBack579Value = Integer.parseInt(backResult579[0]);
                        String abShowResultTimeId = abShowResultTime[2];
                        Integer.parseInt(abShowResultTime[0]);
                        interstitialConfig.interAbResultEvenId = abResultEven[2];
                        interstitialConfig.interAbResultEvenValue = Integer.parseInt(abResultEven[0]);
                        interstitialConfig.interAbResultOddId = abResultOdd[2];
                        interstitialConfig.interAbResultOddValue = Integer.parseInt(abResultOdd[0]);
                    }
                } catch (Exception e) {
                }
            }
            // Assigned outside the try, so a partly parsed object is stored too.
            adManager.interstitialConfig = interstitialConfig;
            NativeConfig nativeConfig = new NativeConfig();
            remoteConfig = adGate.remoteConfig;
            if (remoteConfig != null) {
                try {
                    if (!remoteConfig.getString("values_native_ads").isEmpty()) {
                        JSONObject nativeJson = new JSONObject(remoteConfig.getString("values_native_ads"));
                        // A missing or non-boolean is_show_gift_box throws here and leaves both
                        // native ids at their defaults.
                        nativeConfig.showGiftBox = nativeJson.getBoolean("is_show_gift_box");
                        nativeJson.getBoolean("is_show_result_scan");
                        nativeJson.getBoolean("is_show_create_code");
                        String[] exitApp = nativeJson.getString("ID_NATIVE_EXIT_APP").split(":");
                        String[] clickGiftBox = nativeJson.getString("ID_NATIVE_CLICK_GIFT_BOX").split(":");
                        String[] resultScan = nativeJson.getString("ID_NATIVE_RESULT_SCAN").split(":");
                        String[] createCode = nativeJson.getString("ID_NATIVE_CREATE_CODE").split(":");
                        // Native entries keep the id at index 1, unlike the interstitial entries'
                        // index 2.
                        nativeConfig.exitAppAdId = exitApp[1];
                        nativeConfig.giftBoxAdId = clickGiftBox[1];
                        String resultScanId = resultScan[1];
                        String createCodeId = createCode[1];
                    }
                } catch (Exception e) {
                }
            }
            adManager.nativeConfig = nativeConfig;
            // Each new-native entry gives a type or template at index 0 and the id at index 1, so
            // "x:y" sets type x and id y.
            NativeNewConfig nativeAdsNew = new NativeNewConfig();
            remoteConfig = adGate.remoteConfig;
            if (remoteConfig != null) {
                try {
                    if (!remoteConfig.getString("values_native_ads_new").isEmpty()) {
                        JSONObject nativeNewJson = new JSONObject(remoteConfig.getString("values_native_ads_new"));
                        String[] resultScanNew = nativeNewJson.getString("ID_NATIVE_RESULT_SCAN_NEW").split(":");
                        String[] createCodeNew = nativeNewJson.getString("ID_NATIVE_CREATE_CODE_NEW").split(":");
                        String[] changeLanguage = nativeNewJson.getString("ID_NATIVE_CHANGE_LANGUAGE_3").split(":");
                        // All three entries are read before any field is set, so one missing key
                        // leaves every field at its default; an entry without a colon throws at
                        // index 1 and stops the assignments that follow.
                        nativeAdsNew.resultScanId = resultScanNew[1];
                        nativeAdsNew.resultScanType = resultScanNew[0];
                        nativeAdsNew.createCodeId = createCodeNew[1];
                        nativeAdsNew.createCodeType = createCodeNew[0];
                        nativeAdsNew.changeLanguageId = changeLanguage[1];
                        nativeAdsNew.changeLanguageTemplate = changeLanguage[0];
                    }
                } catch (Exception e) {
                }
            }
            adManager.nativeNewConfig = nativeAdsNew;
            BannerConfig bannerAds = new BannerConfig();
            remoteConfig = adGate.remoteConfig;
            if (remoteConfig != null) {
                try {
                    if (!remoteConfig.getString("values_banner_ads").isEmpty()) {
                        JSONObject bannerJson = new JSONObject(remoteConfig.getString("values_banner_ads"));
                        String[] bannerResultScan = bannerJson.getString("ID_BANNER_RESULT_SCAN").split(":");
                        String[] bannerResultCreate = bannerJson.getString("ID_BANNER_RESULT_CREATE").split(":");
                        String[] bannerCreateBarcode = bannerJson.getString("ID_BANNER_CREATE_BARCODE").split(":");
                        // Banner entries also use index 1 for the id.
                        bannerAds.resultScanId = bannerResultScan[1];
                        bannerAds.resultCreateId = bannerResultCreate[1];
                        bannerAds.createBarcodeId = bannerCreateBarcode[1];
                    }
                } catch (Exception e) {
                }
            }
            adManager.bannerConfig = bannerAds;
            OpenAdConfig openAdConfig = new OpenAdConfig();
            remoteConfig = adGate.remoteConfig;
            if (remoteConfig != null) {
                try {
                    if (!remoteConfig.getString("value_open_ads").isEmpty()) {
                        // The open-ad id is a plain string, not a colon-separated entry.
                        openAdConfig.resumeAdId = new JSONObject(remoteConfig.getString("value_open_ads")).getString("ID_OPEN_RESUME_APP");
                    }
                } catch (Exception e) {
                }
            }
            adManager.openAdConfig = openAdConfig;
            // The same ClickLimitManager as adGate above, reached through the pair again.
            ClickLimitManager limitManager = adListenerPair.adManager.adGate;
            remoteConfig = limitManager.remoteConfig;
            if (remoteConfig != null) {
                try {
                    if (!remoteConfig.getString("remove_limit_ad_clicks").isEmpty()) {
                        JSONObject limitJson = new JSONObject(remoteConfig.getString("remove_limit_ad_clicks"));
                        // These overwrite the limits canShowAd reads; the JSON keys share their
                        // names with the preference keys of the stored counters, but here they
                        // hold the limits. A missing key stops the rest, so without
                        // time_delay_off_ads the delay keeps its current value.
                        limitManager.maxClicks = limitJson.getInt("number_click_ads");
                        limitManager.clickWindowSeconds = limitJson.getInt("limit_time_click_ads");
                        limitManager.delaySeconds = limitJson.getInt("time_delay_off_ads");
                    }
                } catch (Exception e) {
                }
            }
        }
        // Reached after both fetch outcomes; the ClickLimitManager is read here through the splash
        // activity's AdManager.
        ClickLimitManager clickLimitManager = splashRunnable.activity.adManager.adGate;
        FirebaseRemoteConfig consentConfig = clickLimitManager.remoteConfig;
        boolean requestConsent;
        try {
            if (consentConfig != null) {
                // Any exception reading the flag means no consent request, so ad initialization
                // starts directly.
                requestConsent = consentConfig.getBoolean("is_request_consent");
            } else {
                requestConsent = false;
            }
        } catch (Exception e) {
            requestConsent = false;
        }
        if (requestConsent) {
            ActivitySplash activitySplash = splashRunnable.activity;
            Context applicationContext = activitySplash.getApplicationContext();
            // Created once with the application context because it lives in a static field; later
            // runs reuse it.
            if (ConsentManager.instance == null) {
                ConsentManager.instance = new ConsentManager(applicationContext);
            }
            activitySplash.consentHelper = ConsentManager.instance;
            ActivitySplash splash = splashRunnable.activity;
            ConsentManager consentManager = splash.consentHelper;
            // This callback wraps the splash runnable, and the success listener and failure
            // callback below both chain to it.
            TaskCallback callback = new TaskCallback(5, splashRunnable);
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(splash).build();
            // Built with debug settings that set nothing, and marks users as not under the age of
            // consent.
            ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings).setTagForUnderAgeOfConsent(false).build();
            ConsentInformation consentInfo = consentManager.consentInfo;
            ConsentUpdateSuccessListener successListener = new ConsentUpdateSuccessListener(splash, 3, callback);
            TaskCallback failureCallback = new TaskCallback(6, callback);
            // The update is marked requested before it is queued. The canRequestAds check below
            // therefore reads the status stored by an earlier run rather than 0.
            consentInfo.requestConsentInfoUpdate(splash, parameters, successListener, failureCallback);
            // When this is already true, initialization starts at once instead of waiting for the
            // update's listeners.
            if (splashRunnable.activity.consentHelper.canRequestAds()) {
                ActivitySplash.startAdInitialization(splashRunnable.activity);
            }
        } else {
            // Without a consent request ads initialize right away, even after a failed fetch.
            ActivitySplash.startAdInitialization(splashRunnable.activity);
        }
    }
}
