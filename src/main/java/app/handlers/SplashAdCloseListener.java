/*
 * When the splash ad is closed, moves the splash screen on through navigateNext.
 */
package app.handlers;

import app.ads.AdManager;
import qrcode.reader.qrscanner.barcodescanner.activity.ActivitySplash;

public final class SplashAdCloseListener implements AdManager.AdCloseListener {
    public final ActivitySplash splashActivity;

    public SplashAdCloseListener(ActivitySplash activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onAdClose() {
        this.splashActivity.navigateNext();
    }
}
