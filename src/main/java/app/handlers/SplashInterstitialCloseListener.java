/*
 * When the interstitial on the splash screen closes, continues with navigateNext, the same step
 * that SplashAdCloseListener takes.
 */
package app.handlers;

import app.ads.AdManager;
import qrcode.reader.qrscanner.barcodescanner.activity.ActivitySplash;

public final class SplashInterstitialCloseListener implements AdManager.AdCloseListener {
    public final ActivitySplash splashActivity;

    public SplashInterstitialCloseListener(ActivitySplash activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onAdClose() {
        this.splashActivity.navigateNext();
    }
}
