/*
 * Holds the language screen's views: the root layout and four children. The constructor stores
 * each one as given, and getRoot returns only the root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/** View binding of activity_change_language, built by ChangeLanguageBindingInflater. */
public final class ActivityChangeLanguageBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final LinearLayout layoutNativeAd;
    public final LinearLayoutCompat llConfirm;
    public final LottieAnimationView ltLoadingNative;
    public final RecyclerView rvLanguage;

    /**
     * The arguments must come in this order, root first. Nothing here checks that they are
     * non-null.
     */
    public ActivityChangeLanguageBinding(LinearLayoutCompat rootView, LinearLayout layoutNativeAd, LinearLayoutCompat llConfirm, LottieAnimationView ltLoadingNative, RecyclerView rvLanguage) {
        this.rootView = rootView;
        this.layoutNativeAd = layoutNativeAd;
        this.llConfirm = llConfirm;
        this.ltLoadingNative = ltLoadingNative;
        this.rvLanguage = rvLanguage;
    }

    /**
     * Returns rootView, the first constructor argument, not any of the child views.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
