/*
 * Splash screen that either sends the user straight to the main screen or first sets up ads and
 * then moves on. onCreate finishes early when a launcher MAIN intent opens a non-root instance, or
 * when the ads_visibility preference is off or AppUtils.hasPlayStore is false. Otherwise it shows
 * the layout and starts a worker thread that creates the AdManager and wraps it in a
 * ClickLimitManager gate. startAdInitialization initializes Mobile Ads, swaps the progress bars
 * and posts a TimedRunnable after 300 ms. navigateNext opens ChangeLanguageActivity or
 * MainActivity in a cleared task and finishes the splash.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import app.ads.AdListenerPair;
import app.ads.AdManager;
import app.ads.ClickLimitManager;
import app.ads.ConsentManager;
import app.billing.AppUtils;
import app.prefs.PreferenceStore;
import app.tasks.ThreadTask;
import app.tasks.TimedRunnable;

import com.google.android.gms.ads.MobileAds;
import app.ads.NativeNewConfig;

import locale.LocaleHelper;

import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.changelanguage.ChangeLanguageActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public class ActivitySplash extends AppCompatActivity {
    /**
     * Guard read by startAdInitialization; once it is set, later calls on the same instance do
     * nothing.
     */
    public final AtomicBoolean initStarted = new AtomicBoolean(false);
    public final int timeoutMillis = 15000;
    public AdManager adManager;
    public ValueAnimator animator;
    public ContentLoadingProgressBar contentProgressBar;
    public ClickLimitManager clickLimitManager;
    public ConsentManager consentHelper;
    public Handler handler;
    public ProgressBar loadingBar;
    public boolean loaded = false;
    public TimedRunnable splashRunnable;
    public boolean paused = false;


    /**
     * Static so callers pass the splash instance in. getAndSet is atomic, so when calls come from
     * several threads only the first runs the body.
     */
    public static void startAdInitialization(ActivitySplash splashActivity) {
        if (!splashActivity.initStarted.getAndSet(true)) {
            MobileAds.initialize(splashActivity);
            AdManager adManager = splashActivity.adManager;
            // The exit-app native ad is preloaded only on devices that report at least 2000 MB of
            // total memory and run API 28 or later.
            if (AppUtils.getTotalMemoryMb() >= 2000.0 && Build.VERSION.SDK_INT > 27) {
                adManager.loadNative(0, adManager.nativeConfig.exitAppAdId, null);
            }

            splashActivity.contentProgressBar.setVisibility(View.VISIBLE);
            splashActivity.loadingBar.setVisibility(View.GONE);
            // A Handler built with no Looper argument binds to the looper of the thread that calls
            // this method, and the delayed runnable runs on that thread.
            splashActivity.handler = new Handler();
            // Kept in a field so onDestroy can remove the pending post from the same handler.
            splashActivity.splashRunnable = new TimedRunnable(4, splashActivity);
            splashActivity.handler.postDelayed(splashActivity.splashRunnable, 300L);
        }
    }

    public final void navigateNext() {
        NativeNewConfig nativeNewConfig = adManager.nativeNewConfig;
        String language = LocaleHelper.getSavedLanguage(this);
        // no language chosen yet when the saved value is blank
        boolean noLanguage = true;
        int length = language.length();
        int index = 0;
        // Stops at the first code point that is not whitespace. For example, "" and "  " leave
        // noLanguage true, while "en" clears it at index 0.
        while (index < length) {
            int codePoint = language.codePointAt(index);
            if (!Character.isWhitespace(codePoint)) {
                noLanguage = false;
                break;
            }
            index += Character.charCount(codePoint);
        }
        Intent intent;
        // The language picker opens only when no language is saved and changeLanguageId is not
        // "nothing".
        if (noLanguage && !nativeNewConfig.changeLanguageId.equals("nothing")) {
            intent = new Intent(ActivitySplash.this, ChangeLanguageActivity.class);
            Bundle extras = new Bundle();
            extras.putBoolean("KEY_IS_OPEN_FROM_SPLASH", true);
            intent.putExtras(extras);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        // CLEAR_TASK with NEW_TASK starts the next screen in a fresh task, and finish() also ends
        // this activity, so Back cannot return to the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        boolean isTaskRoot = isTaskRoot();
        // A splash that is not the task root but was started by a launcher MAIN intent finishes at
        // once and skips all setup below.
        if (!isTaskRoot) {
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }


        // Reset before the ads check, so the flag is false on both the early-exit path and the ads
        // path.
        PreferenceStore.getInstance(ActivitySplash.this).putBoolean("is_show_open_ads_in_session", false);
        boolean showAds = PreferenceStore
                .getInstance(ActivitySplash.this)
                .getBoolean("ads_visibility", true);
        // ads_visibility is read with a default of true when it is unset. Turning it off, or
        // lacking the Play Store, goes straight to MainActivity with no layout shown.
        if (!showAds || !AppUtils.hasPlayStore(ActivitySplash.this)) {
            Intent mainIntent = new Intent(ActivitySplash.this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainIntent);
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        contentProgressBar = findViewById(R.id.progress);
        loadingBar = findViewById(R.id.loading_bar);


        Runnable splashWork = new SplashRunnable();

        // Ad manager setup runs on this plain thread, not on the main thread.
        Thread worker = new Thread(splashWork);
        worker.start();

    }

    /** The worker-thread part of onCreate; the ads code reads the splash back through activity. */
    public final class SplashRunnable implements Runnable {
        public final ActivitySplash activity = ActivitySplash.this;

        @Override
        public void run() {
            // Runs on the worker thread. It assigns the activity's adManager field and also stores
            // the same instance in QRScannerApplication.adManager.
            adManager = AdManager.getInstance(activity);
            QRScannerApplication.adManager = adManager;
            // configCallback is paired with the AdManager, and the pair goes into the
            // ClickLimitManager that becomes adManager.adGate.
            ThreadTask configCallback = new ThreadTask(3, this);
            adManager.adGate = new ClickLimitManager(activity, new AdListenerPair(adManager, configCallback));
        }
    }

    @Override
    public final void onDestroy() {
        // handler stays null unless startAdInitialization ran, so it is checked before the pending
        // runnable is removed.
        if (handler != null) {
            handler.removeCallbacks(splashRunnable);
        }
        // Update listeners are removed and the field cleared, so lifecycle methods called later
        // skip the animator.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (animator != null && paused) {
            animator.resume();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Set again on every start, so the navigation bar is hidden each time the splash comes to
        // the foreground.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

}
