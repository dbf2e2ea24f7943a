/*
 * Reacts to tab changes in MainActivity's TabLayout. Unselecting a tab recolours its text and
 * drawables with the unselected colour. Selecting a tab does the following. It hides the first
 * fragment's scanner views when leaving position 0. It may show a back interstitial when moving
 * from position 3 to 0. After a short delay it swaps in the new fragment and recolours the tab
 * with the theme colour. currentPosition still holds the old tab until the delayed runnable
 * updates it.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.ads.InterstitialConfig;

import app.prefs.PreferenceStore;

import app.billing.ResultHelper;

import qrcode.reader.qrscanner.barcodescanner.R;

public final class MainTabListener implements TabLayout.OnTabSelectedListener {

    public final MainActivity activity;

    public MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // Not used
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        try {
            TextView textView = (TextView) tab.getCustomView();
            if (textView != null) {
                textView.setTextColor(activity.getResources().getColor(R.color.textTabUnSelect));

                ResultHelper.tintDrawables(textView, R.color.textTabUnSelect);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // currentPosition still holds the tab being left, so these views are hidden only when
        // leaving position 0.
        if (activity.firstFragment != null && activity.currentPosition == 0) {
            activity.firstFragment.switchLabel.setVisibility(View.GONE);
            activity.firstFragment.resultCard.setVisibility(View.GONE);
            activity.firstFragment.viewFinder.setVisibility(View.GONE);
        }
        int numScanCode = PreferenceStore.getInstance(activity.appContext).getInt("num_scan_code");
        InterstitialConfig interstitialSetting = activity.adManager.interstitialConfig;
        int delay = 0;
        // The ad path applies only when going from position 3 back to position 0; a negative
        // stored scan count is treated as 0.
        if ((activity.currentPosition == 3 && tab.getPosition() == 0)) {
            if (numScanCode < 0) numScanCode = 0;
            // A set "is_change_color" flag skips the ad once and is cleared, so the next such
            // switch is checked normally.
            boolean skipAd = PreferenceStore.getInstance(activity.appContext).getBoolean("is_change_color", false);
            if (skipAd) {
                PreferenceStore.getInstance(activity.appContext).putBoolean("is_change_color", false);
            }
            // Once the scan count reaches backAdsCondition, the switch is delayed 100 ms even when
            // "ads_visibility" is false and no ad is shown.
            if (!skipAd && numScanCode >= interstitialSetting.backAdsCondition) {
                if (PreferenceStore.getInstance(activity.appContext).getBoolean("ads_visibility", true)) {
                    //show interstitial
                    activity.adManager.showInterstitial(activity, interstitialSetting.interBackSettingId, interstitialSetting.interBackSettingValue, new AdCloseListener());
                }
                delay = 100;
            }
        }

        // The delay is 0 or 100 ms; the runnable runs on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                activity.currentPosition = tab.getPosition();
                // A null fragment leaves the current content in place while the tab is still
                // recoloured.
                Fragment fragment = activity.getFragmentForPosition(activity.currentPosition);
                if (fragment != null) {
                    // commitAllowingStateLoss lets the replace go through even after the activity
                    // state has been saved.
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.layout, fragment).commitAllowingStateLoss();
                }

                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {

                    int colorResId = ResultHelper.getThemeColor(activity);
                    textView.setTextColor(activity.getResources().getColor(colorResId));

                    ResultHelper.tintDrawables(textView, colorResId);
                }
            }
        }, delay);
    }
}
