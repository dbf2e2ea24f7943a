/*
 * Runs for 20 seconds, ticking every 100 ms, and on each tick checks whether the AdManager has
 * interstitials enabled. When they are, it requests a native ad if the create-code config type is
 * "native", then cancels the timer stored in the activity's adLoadTimer.
 */
package app.handlers;

import android.os.CountDownTimer;

import app.ads.AdManager;
import app.ads.NativeNewConfig;
import qrcode.reader.qrscanner.barcodescanner.activity.CreateCodeActivity;

public final class AdLoadTimer extends CountDownTimer {
    public final CreateCodeActivity activity;
    public final AdManager adManager;
    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (adManager.interstitialEnabled) {
            NativeNewConfig adConfig = adManager.nativeNewConfig;
            if (adConfig.createCodeType.equals("native")) {
                adManager.loadNative(3, adConfig.createCodeId, null);
            }
            this.activity.adLoadTimer.cancel();
        }
    }

    public AdLoadTimer(CreateCodeActivity activity, AdManager adManager) {
        // 20000 ms total at a 100 ms interval gives up to 200 ticks before onFinish, which does
        // nothing.
        super(20000L, 100L);
        this.activity = activity;
        this.adManager = adManager;
    }
}
