package changelanguage.ui;

import android.os.CountDownTimer;

import com.airbnb.lottie.LottieAnimationView;

import n3.d0_2;

import qrcode.reader.qrscanner.barcodescanner.activity.changelanguage.ChangeLanguageActivity;

import reflect.DelegatedProperty;

import runtime.NullChecks;

/**
 * Polls every 100 ms for up to 30 seconds, which is at most 300 ticks.
 */
public final class AutoPlayTimer extends CountDownTimer {
    public final ChangeLanguageActivity activity;

    public AutoPlayTimer(ChangeLanguageActivity changeLanguageActivity) {
        super(30000, 100L);
        this.activity = changeLanguageActivity;
    }

    /**
     * If the ad never becomes ready within 30 seconds, nothing is shown.
     */
    @Override
    public final void onFinish() {
    }

    // Once the ad is ready, stops the timer, hides the animation and shows the ad.
    @Override
    public final void onTick(long millisUntilFinished) {
        DelegatedProperty<Object>[] properties = ChangeLanguageActivity.delegates;

        ChangeLanguageActivity changeLanguageActivity = this.activity;
        // The ad must be both loaded and ready before anything changes.
        if (changeLanguageActivity.getAdManager().loaded && changeLanguageActivity.getAdManager().ready) {
            CountDownTimer countDownTimer = changeLanguageActivity.timer;
            // Throws if the activity's timer field is null.
            NullChecks.checkNotNull(countDownTimer);
            countDownTimer.cancel();
            LottieAnimationView lottieAnimationView = changeLanguageActivity.getBinding().animationView;
            lottieAnimationView.n.add(LottieAnimationView.c_2.PLAY_OPTION);
            d0_2 drawable = lottieAnimationView.h;
            drawable.g.clear();
            drawable.b.cancel();
            if (!drawable.isVisible()) {
                drawable.f_3 = 1;
            }
            // 8 is View.GONE, so the animation also stops taking up layout space.
            lottieAnimationView.setVisibility(8);
            changeLanguageActivity.getAdManager().showAd(changeLanguageActivity.getApplicationContext(), changeLanguageActivity.getBinding().adContainer, 4);
        }
    }
}
