/*
 * Builds the ActivityChangeLanguageBinding that ChangeLanguageActivity's bindingLazy produces, by
 * inflating activity_change_language without a parent and looking up six required children in a
 * fixed order. missingId always holds the id of the lookup in progress, so the exception names the
 * first view that is absent. The toolbar parent and title must exist but are not kept in the
 * binding.
 */
package qrcode.reader.qrscanner.barcodescanner.activity.changelanguage;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import databinding.ActivityChangeLanguageBinding;
import kotlin.jvm.functions.Function0;

import qrcode.reader.qrscanner.barcodescanner.R;

public final class ChangeLanguageBindingInflater implements Function0 {
    public final AppCompatActivity activity;

    public ChangeLanguageBindingInflater(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // No parent and attachToRoot false, since the activity attaches the root through
        // setContentView.
        View view = layoutInflater.inflate(R.layout.activity_change_language, null, false);
        int missingId = R.id.layout_native_ad;
        LinearLayout layoutNativeAd = ViewBindings.findChildViewById(view, R.id.layout_native_ad);
        if (layoutNativeAd != null) {
            missingId = R.id.layout_toolbar_parent;
            if ((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.layout_toolbar_parent) != null) {
                missingId = R.id.llConfirm;
                LinearLayoutCompat llConfirm = ViewBindings.findChildViewById(view, R.id.llConfirm);
                if (llConfirm != null) {
                    missingId = R.id.lt_loading_native;
                    LottieAnimationView ltLoadingNative = ViewBindings.findChildViewById(view, R.id.lt_loading_native);
                    if (ltLoadingNative != null) {
                        missingId = R.id.rv_language;
                        RecyclerView rvLanguage = ViewBindings.findChildViewById(view, R.id.rv_language);
                        if (rvLanguage != null) {
                            missingId = R.id.tv_title;
                            if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title) != null) {
                                // The root is cast to LinearLayoutCompat, so the layout's root
                                // view must be of that type or this throws ClassCastException.
                                return new ActivityChangeLanguageBinding((LinearLayoutCompat) view, layoutNativeAd, llConfirm, ltLoadingNative, rvLanguage);
                            }
                        }
                    }
                }
            }
        }
        // For example, if rv_language is absent, missingId equals R.id.rv_language and the message
        // names that resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
