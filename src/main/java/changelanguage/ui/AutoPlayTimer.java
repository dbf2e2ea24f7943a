/*
 * Polls the change-language activity's ad manager every 100 ms for up to 30 seconds. When both
 * interstitialEnabled and nativeSlot4Shown are set, it cancels the activity's adLoadingTimer,
 * stops and hides the loading animation, and shows native ad slot 4 in layoutNativeAd.
 */
package changelanguage.ui;

import android.os.CountDownTimer;

import com.airbnb.lottie.LottieAnimationView;

import qrcode.reader.qrscanner.barcodescanner.activity.changelanguage.ChangeLanguageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AutoPlayTimer extends CountDownTimer {
    public final ChangeLanguageActivity activity;

    public AutoPlayTimer(ChangeLanguageActivity changeLanguageActivity) {
        // 30000 ms in total with 100 ms ticks gives up to about 300 checks before the timer ends.
        super(30000, 100L);
        this.activity = changeLanguageActivity;
    }

    @Override
    public final void onFinish() {
    }

    // Once the ad is ready, stops the timer, hides the animation and shows the ad.
    @Override
    public final void onTick(long millisUntilFinished) {
        ChangeLanguageActivity changeLanguageActivity = this.activity;
        if (changeLanguageActivity.getAdManager().interstitialEnabled && changeLanguageActivity.getAdManager().nativeSlot4Shown) {
            CountDownTimer countDownTimer = changeLanguageActivity.adLoadingTimer;
            // checkNotNull throws if adLoadingTimer is null, so the activity must have stored a
            // timer there before a tick can reach this branch.
            Intrinsics.checkNotNull(countDownTimer);
            countDownTimer.cancel();
            LottieAnimationView lottieAnimationView = changeLanguageActivity.getBinding().ltLoadingNative;
            lottieAnimationView.cancelAnimation();
            // 8 is View.GONE, so the hidden animation no longer takes layout space.
            lottieAnimationView.setVisibility(8);
            changeLanguageActivity.getAdManager().showNative(changeLanguageActivity.getApplicationContext(), changeLanguageActivity.getBinding().layoutNativeAd, 4);
        }
    }
}
