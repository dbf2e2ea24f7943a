/*
 * Tracks the started activity and manages app-open ads across the process lifecycle. On the first
 * launch it records the launch time and clears two stored scan lists. It registers itself for
 * activity callbacks, which record the started activity, and for process lifecycle events. onStop
 * loads an ad when the app goes to the background, and onResume shows a fresh loaded ad over
 * currentActivity behind an AdDialogFragment. Both paths share the static adManager and its flags
 * (openAdRequested, openAdShownInSession, openAdLoading, openAd, openAdLoadTime). Nothing here
 * assigns adManager, and each handler returns early while it is null.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdManager;
import app.ads.OpenAdCallback;
import app.ads.OpenAdLoadListener;
import app.billing.AdDialogFragment;
import app.handlers.InjectableApplication;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Calendar;

import app.prefs.PreferenceStore;

public class QRScannerApplication extends InjectableApplication implements Application.ActivityLifecycleCallbacks,DefaultLifecycleObserver {
    /**
     * Assigned here only on the first launch, in milliseconds since the epoch.
     */
    public static long firstLaunchTime;
    @SuppressLint("StaticFieldLeak")
    public static AdManager adManager;
    public Activity currentActivity;

    @Override
    public final void onCreate() {
        super.onCreate();

        // The "open_first_app" flag is stored as true right away, so this block runs only while
        // that preference has not been written.
        if (!PreferenceStore.getInstance(getApplicationContext()).getBoolean("open_first_app",false)) {
            PreferenceStore.getInstance(getApplicationContext()).putBoolean("open_first_app",true);
            Calendar date = Calendar.getInstance();
            firstLaunchTime = date.getTime().getTime();
            PreferenceStore.getInstance(getApplicationContext()).putString("result_list_of_scanned_new",null);
            PreferenceStore.getInstance(getApplicationContext()).putString("date_list_of_scanned",null);

        }

        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    /** ActivityLifecycleCallback methods. */
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public final void onActivityStarted(Activity activity) {
        // currentActivity follows each started activity only until an open ad has been shown in
        // the session; after that it keeps the last activity recorded.
        if (adManager != null && !adManager.openAdShownInSession) {
            currentActivity = activity;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {}

    @Override
    public final void onActivityStopped(Activity activity) {}

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public final void onActivityDestroyed(Activity activity) {}

    @Override
    public final void onCreate(LifecycleOwner owner) {}

    /** ProcessLifecycleObserver method. */
    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        if(adManager != null ) {
            // The stored "is_show_open_ads_in_session" flag turns off showing open ads on resume;
            // onStop checks the same flag before loading.
            boolean isLetShowOpenAdsInSession = PreferenceStore.getInstance(this).getBoolean("is_show_open_ads_in_session",false);
            if (isLetShowOpenAdsInSession) {
                return;
            }

            String tag = "checkOpenAds";
            // openAdRequested works as a one-shot skip: the first resume after it is set, for
            // example by a back press in MainActivity, clears it and shows nothing.
            if (adManager.openAdRequested) {
                adManager.openAdRequested = false;
                return;
            }
            // No open ad is shown over the splash screen.
            if (currentActivity instanceof ActivitySplash) {
                return;
            }

            if (adManager.openAdShownInSession || adManager.openAdRequested || adManager.fullscreenShowing) {
                Log.e(tag, "The app open ad is already showing.");
                return;
            }

            // a loaded open ad is only used within four hours
            if (adManager.openAd == null
                    || Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000L)) - adManager.openAdLoadTime >= 14400) {
                Log.e(tag, "The app open ad is not ready yet.");
                return;
            }
            AdDialogFragment dialog = new AdDialogFragment();
            // The full-screen callback receives both adManager and the dialog that is shown behind
            // the ad.
            adManager.openAd.setFullScreenContentCallback(new OpenAdCallback(adManager, dialog));
            FragmentManager manager = null;
            try {
                // The cast fails for an activity that is not an AppCompatActivity; the manager
                // then stays null and the ad is shown without the dialog.
                manager = ((AppCompatActivity) currentActivity).getSupportFragmentManager();
            } catch (Exception ignored) {
            }

            if (manager != null) {
                dialog.show(manager, "TAG");
            }

            adManager.openAd.show(currentActivity);

        }
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        // Runs when the whole process goes to the background, so a new ad is ready for the next
        // resume.
        if (adManager == null || currentActivity instanceof ActivitySplash) {
            return;
        }
        // adManager was made before any purchase in this session, so the stored flag decides.
        if (!PreferenceStore.getInstance(this).getBoolean("ads_visibility", true)) {
            return;
        }
        if(PreferenceStore.getInstance(this).getBoolean("is_show_open_ads_in_session",false)){
            return;
        }
        String openAdId = adManager.openAdConfig.resumeAdId;
        // An ad unit id of "nothing", a country without ads, a blocked state or a pending
        // openAdRequested each prevent loading.
        if (adManager.countryAllowsAds && !adManager.blocked && !openAdId.equalsIgnoreCase("nothing")
                && !adManager.openAdRequested) {
            Context context = adManager.context;
            // openAdLoading is set to true before the request starts, so a second stop while a
            // load is in progress does not start another.
            if (context != null && !adManager.openAdLoading) {
                // a loaded open ad younger than four hours is kept
                if (adManager.openAd != null
                        && Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000L)) - adManager.openAdLoadTime < 14400) {
                    return;
                }
                adManager.openAdLoading = true;
                AdRequest.Builder builder = new AdRequest.Builder();
                // The result is delivered to OpenAdLoadListener, which holds adManager.
                AppOpenAd.load(context, openAdId, builder.build(), new OpenAdLoadListener(adManager));
            }
        }
    }
    @Override
    public final void onPause(LifecycleOwner owner) {

    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
    }


}
