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
 * Bundles the views and objects that ResultViewUpdater touches when the scan animation gives way
 * to the result. Every field is final and set only by the constructor.
 */
public final class ScanAnimationCallback
implements AdManager.FullscreenCallback {
    public final LottieAnimationView animationView;
    public final ImageView imageView;
    public final TextView textView;
    public final AdManager adLoader;
    public final AppCompatActivity activity;
    public final LinearLayout layout;
    public final Dialog dialog;

    public ScanAnimationCallback(LottieAnimationView lottieAnimationView, ImageView imageView, TextView textView, AdManager adManager, MainActivity mainActivity, LinearLayout linearLayout, Dialog dialog) {
        this.animationView = lottieAnimationView;
        this.imageView = imageView;
        this.textView = textView;
        this.adLoader = adManager;
        this.activity = mainActivity;
        this.layout = linearLayout;
        this.dialog = dialog;
    }
}
