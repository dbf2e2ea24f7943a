/*
 * Hosts the app's four main screens (scan, generate, history, settings) as custom tabs in a
 * TabLayout and places the fragment for the current tab into the R.id.layout container. onCreate
 * applies the theme and the stored night mode, restores the saved tab index, builds the tabs
 * through setupTabIcons and then attaches MainTabListener. getFragmentForPosition maps a tab index
 * to a fragment, reusing one ScanFragment for index 0. A back press on another tab returns to the
 * scan tab. On the scan tab it pauses scanning and either exits or shows an exit dialog with a
 * native ad.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import app.ads.NativeNewConfig;
import com.google.android.material.tabs.TabLayout;

import app.ads.AdManager;
import app.billing.AppUtils;
import app.billing.BackKeyListener;
import app.billing.BillingManager;
import app.billing.DismissCallbackListener;
import app.billing.DismissClickListener;
import app.billing.DismissToMainClickListener;
import app.billing.ResultHelper;
import app.gallery.GenerateFragment;
import app.gallery.HistoryFragment;
import app.gallery.ScanFragment;
import app.gallery.SettingsFragment;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.R;

public class MainActivity extends AppCompatActivity {

    /**
     * Index of the scan tab: the starting tab, the target of a back press from other tabs, and the
     * only index where a back press leads to exit handling.
     */
    public static final int DEFAULT_POSITION = 0;
    public MainActivity instance;
    public Context appContext;
    public int currentPosition = DEFAULT_POSITION;
    public AdManager adManager;
    public TabLayout tabLayout;
    /**
     * tabIcons and tabTitles are parallel arrays indexed by tab position; setupTabIcons loops over
     * tabIcons.length, so both must keep the same length and the same order as the cases in
     * getFragmentForPosition.
     */
    public final int[] tabIcons = {
        R.drawable.ic_scan_bottom,
        R.drawable.ic_create_code,
        R.drawable.ic_history,
        R.drawable.ic_setting};
    public final int[] tabTitles = {
        R.string.menu_scan,
        R.string.menu_generate,
        R.string.menu_history,
        R.string.menu_setting};
    /**
     * Single scan fragment kept for the activity's lifetime; getFragmentForPosition returns it for
     * index 0 and onBackPressed turns its scanning flag off and back on.
     */
    public ScanFragment firstFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views pick up
        // its attributes.
        setTheme(ResultHelper.getThemeStyle(this));
        super.onCreate(savedInstanceState);
        ResultHelper.getInstance().setFullscreenLayout(this);
        instance = this;
        appContext = getApplicationContext();
        // The stored "is_night_mode" flag defaults to false, so night mode is off until the
        // preference is set.
        if(PreferenceStore.getInstance(this).getBoolean("is_night_mode",false)){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        setContentView(R.layout.activity_main);
        adManager = AdManager.getInstance(this);

        // After recreation the tab index saved by onSaveInstanceState under "position" is
        // restored; on a fresh start it stays 0.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("position");
        }

        // Must be created before setupTabIcons, because that method asks getFragmentForPosition
        // for the current tab and index 0 returns this field.
        firstFragment = new ScanFragment();
        setupTabIcons();
        MainTabListener tabListener = new MainTabListener(this);
        // TabLayout keeps the same listener from being registered twice.
        tabLayout.addOnTabSelectedListener(tabListener);
        // The first added tab is already selected by addTab, so only a restored non-zero index
        // needs an explicit selection, e.g. index 2 selects the history tab with the listener
        // attached.
        if (currentPosition != DEFAULT_POSITION) {
            tabLayout.selectTab(tabLayout.getTabAt(currentPosition), true);
        }
    }

    /**
     * Inflates one custom_tab TextView per index with its title and top icon, adds it as a tab,
     * colours it as selected or unselected, and then replaces the container content with the
     * fragment for currentPosition.
     */
    private void setupTabIcons() {
        tabLayout = findViewById(R.id.tabs);
        TextView[] tabTextViews = new TextView[tabIcons.length];
        for (int i = 0; i < tabIcons.length; i++) {
            if (tabTextViews[i] == null) {
                tabTextViews[i] = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                tabTextViews[i].setText(tabTitles[i]);
                tabTextViews[i].setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[i], 0, 0);

                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(tabTextViews[i]);
                // The second argument is true only while no tab exists yet, so only the first tab
                // is added as selected.
                tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
            }
            // For example, with currentPosition 2 the history tab gets the theme colour on its
            // text and icon, while tabs 0, 1 and 3 get textTabUnSelect.
            if (i == currentPosition) {
                TextView currentTabTextView = tabTextViews[currentPosition];
                int colorRes = ResultHelper.getThemeColor(this);
                currentTabTextView.setTextColor(getResources().getColor(colorRes));
                ResultHelper.tintDrawables(currentTabTextView,colorRes);
            } else {
                tabTextViews[i].setTextColor(getResources().getColor(R.color.textTabUnSelect));
                ResultHelper.tintDrawables(tabTextViews[i],R.color.textTabUnSelect);

            }
            tabTextViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        }

        // Null only for an index outside 0 to 3, in which case the container is left unchanged.
        Fragment fragment = getFragmentForPosition(currentPosition);


        if (fragment != null) {
            // Replace the fragment in the container, committing allowing state loss.
            getSupportFragmentManager().beginTransaction().replace(R.id.layout, fragment).commitAllowingStateLoss();
        }
    }


    @Override
    public final void onDestroy() {
        if (BillingManager.instance == null) {
            BillingManager.instance = new BillingManager(this);
        }
        if (BillingManager.instance != null) {
            BillingManager.instance = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        // Runs on every start, so the navigation bar colour and the native ad preload follow each
        // return to the activity; adManager was set in onCreate.
        super.onStart();
        ResultHelper.applyNightNavBar(this);

        NativeNewConfig adTimer = adManager.nativeNewConfig;
        // A native ad is preloaded only when the configured result scan type is exactly "native".
        if(adTimer.resultScanType.equals("native")){
            adManager.loadNative(2, adTimer.resultScanId, null);
        }
    }

    /**
     * Index 0 returns the shared firstFragment, indexes 1 to 3 build a new fragment on each call,
     * and any other index returns null.
     */
    public final Fragment getFragmentForPosition(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = firstFragment;
                break;
            case 1:
                fragment = new GenerateFragment();
                break;
            case 2:
                fragment = new HistoryFragment();
                break;
            case 3:
                fragment = new SettingsFragment();
                break;
            default:
                break;
        }
        return fragment;

    }

    /**
     * Back on the scan tab starts exit handling and returns early; back on any other tab only
     * switches to the scan tab.
     */
    @Override
    public final void onBackPressed() {
        if (currentPosition == DEFAULT_POSITION) {
            if(adManager != null){
                // Setting openAdRequested makes the next process resume in QRScannerApplication
                // clear the flag and skip showing an app-open ad.
                adManager.openAdRequested = true;
            }
            if (firstFragment != null) {
                // Scanning stays off while the app exits or the exit dialog is open; the dialog's
                // dismiss callback turns it back on.
                firstFragment.scanning = false;
            }

            MainActivity activity = instance;
            AppUtils.Callback callback = new AppUtils.Callback() {
                @Override
                public void onDismiss() {
                    // A closed exit dialog (the app still open) lets the scan tab decode frames again.
                    if (firstFragment != null) {
                        firstFragment.scanning = true;
                    }
                }
            };
            // Exits without a dialog when, among other checks, total memory is below 2000 MB, the
            // stored "ads_visibility" flag is false, or the API level is 27 or lower.
            if (2500L > System.currentTimeMillis() || !(AppUtils.getTotalMemoryMb() >= 2000.0)
                    || !PreferenceStore.getInstance(activity).getBoolean("ads_visibility", true)
                    || Build.VERSION.SDK_INT <= 27) {
                AppUtils.exitApp(activity);
            } else {
                Dialog dialog = new Dialog(activity, R.style.MyDialogTheme);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                defaultDisplay.getSize(size);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.alert_exit_app, null);
                // The dialog is as wide as the display, measured just above, and as tall as its
                // content.
                dialog.setContentView(dialogView, new LinearLayout.LayoutParams(size.x, LinearLayout.LayoutParams.WRAP_CONTENT));
                RelativeLayout rootLayout = dialogView.findViewById(R.id.layout);
                if (AppUtils.hasNavigationBar(activity)) {
                    // keep the dialog content above the navigation bar
                    Resources resources = activity.getResources();
                    // A missing navigation_bar_height resource returns 0, which leaves the bottom
                    // padding at 0.
                    int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                    rootLayout.setPadding(0, 0, 0, identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0);
                }
                // A tap on the root layout goes to DismissClickListener, and the exit button goes
                // to DismissToMainClickListener, both holding this dialog.
                rootLayout.setOnClickListener(new DismissClickListener(dialog));
                dialogView.findViewById(R.id.exit)
                        .setOnClickListener(new DismissToMainClickListener(dialog, activity));
                LinearLayout nativeAdLayout = dialogView.findViewById(R.id.nativeAd);
                AdManager.getInstance(activity).showNative(activity, nativeAdLayout, 0);
                dialog.setOnKeyListener(new BackKeyListener(dialog, activity));
                // However the dialog is closed, the dismiss listener runs the callback above,
                // which sets scanning back to true.
                dialog.setOnDismissListener(new DismissCallbackListener(callback));
                dialog.show();
            }
            return;
        }
        // Selecting the tab lets the tab listener react, and resetting currentPosition makes the
        // next back press go to exit handling.
        TabLayout.Tab defTab = tabLayout.getTabAt(DEFAULT_POSITION);
        defTab.select();
        currentPosition = DEFAULT_POSITION;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under "position", the same key onCreate reads back when recreated.
        outState.putInt("position", currentPosition);
    }


}
