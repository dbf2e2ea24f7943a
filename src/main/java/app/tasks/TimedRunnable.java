package app.tasks;

import android.os.SystemClock;

import app.ads.AdManager;
import app.ads.InterstitialConfig;
import app.handlers.SplashInterstitialCloseListener;

import qrcode.reader.qrscanner.barcodescanner.activity.ActivitySplash;

/**
 * The splash's timed step (kind 4). It asks for the splash interstitial, runs again every 100 ms
 * while that ad is still loading, for at most timeoutMillis, and then shows it; closing the ad, or
 * having none to show, moves the splash on to navigateNext.
 */
public final class TimedRunnable implements Runnable {
    public final int kind;
    public final ActivitySplash activity;
    public long startTime;

    public TimedRunnable(int kind, ActivitySplash activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActivitySplash splash = this.activity;
        AdManager adManager = splash.adManager;
        InterstitialConfig config = adManager.interstitialConfig;
        if (startTime == 0) {
            startTime = SystemClock.uptimeMillis();
            adManager.preloadInterstitial(config.interSplashValue, config.interSplashId);
        }
        if (adManager.adsVisible && adManager.interstitialLoading.get(config.interSplashValue)
                && SystemClock.uptimeMillis() - startTime < splash.timeoutMillis) {
            splash.handler.postDelayed(this, 100L);
            return;
        }
        splash.loaded = true;
        adManager.showInterstitial(splash, config.interSplashId, config.interSplashValue, new SplashInterstitialCloseListener(splash));
    }
}
