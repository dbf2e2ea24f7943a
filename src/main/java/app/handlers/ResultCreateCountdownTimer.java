/*
 * Polls every 100 ms for up to 20 s, checking the activity's AdManager flags. Once they allow it,
 * it places either a native ad or a banner in the given layout and cancels the activity's
 * countDownTimer. onFinish does nothing, so if no condition is met within 20 s the layout stays as
 * it was.
 */
package app.handlers;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.LinearLayout;

import app.ads.AdManager;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultCreateActivity;

public final class ResultCreateCountdownTimer extends CountDownTimer {
    public final ResultCreateActivity activity;
    public final LinearLayout layout;

    public ResultCreateCountdownTimer(final ResultCreateActivity activity, final LinearLayout layout) {
        super(20000L, 100L);
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        if (activity.adManager.interstitialEnabled) {
            // With the "native" type, it keeps waiting until nativeSlot3Shown is set and then
            // shows native slot 3. Any other type loads the result-create banner on the first tick
            // where interstitialEnabled is true.
            if (activity.adManager.nativeNewConfig.createCodeType.equals("native")) {
                if (this.activity.adManager.nativeSlot3Shown) {
                    // Cancelling through the activity's countDownTimer field stops this timer only
                    // if that field holds this instance.
                    this.activity.countDownTimer.cancel();
                    final AdManager adManager = this.activity.adManager;
                    final Context applicationContext = this.activity.getApplicationContext();
                    final int nativeSlot = 3;
                    adManager.showNative(applicationContext, layout, nativeSlot);
                }
            }
            else {
                this.activity.countDownTimer.cancel();
                final AdManager adManager = this.activity.adManager;
                adManager.loadBanner(this.layout, adManager.bannerConfig.resultCreateId);
            }
        }
    }
}
