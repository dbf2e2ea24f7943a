package app.billing;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;

import com.airbnb.lottie.LottieAnimationView;

import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;

/**
 * Bundles the views and objects of the gift-box ad dialog that GiftBoxViewUpdater touches when the
 * animation gives way to the native ad. Every field is final and set only by the constructor.
 */
public final class GiftBoxDialogCallback
implements AdManager.NativeLoadCallback {
    public final LottieAnimationView animationView;
    public final ImageView closeButton;
    public final TextView adLabel;
    public final AdManager adManager;
    public final AppCompatActivity activity;
    public final LinearLayout adContainer;
    public final Dialog dialog;

    public GiftBoxDialogCallback(LottieAnimationView lottieAnimationView, ImageView imageView, TextView textView, AdManager adManager, MainActivity mainActivity, LinearLayout linearLayout, Dialog dialog) {
        this.animationView = lottieAnimationView;
        this.closeButton = imageView;
        this.adLabel = textView;
        this.adManager = adManager;
        this.activity = mainActivity;
        this.adContainer = linearLayout;
        this.dialog = dialog;
    }
}
