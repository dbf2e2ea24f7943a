/*
 * Builds the settings screen: onCreateView inflates the layout, loads stored preferences into
 * switches, color swatches and the search engine label, tints labels with the theme color, and
 * attaches a listener object to each control, most of which receive this fragment. Whether the
 * consent, gift box, remove-ads and rate rows appear depends on consent status, ad manager flags
 * and remote config values. onClick handles taps on the version, consent, language, share and
 * about rows. showGuideDialog is static but reads context, activity and themeColor from the
 * fragment, so it only works after onCreateView has set them.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.ads.AdManager;
import app.ads.ConsentManager;
import app.billing.AppUtils;
import app.billing.ResultHelper;
import app.handlers.CreateCodeDispatchClickListener;
import app.handlers.GalleryClickListener;
import app.listeners.ImageClickListener;
import app.prefs.PreferenceStore;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.changelanguage.ChangeLanguageActivity;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    // Views
    public ImageView showAdsView;
    public TextView removeAdsView;
    public TextView shareAppView;
    public TextView aboutView;
    public TextView consentView;
    public SwitchCompat beepSwitch;
    public SwitchCompat vibrateSwitch;
    public SwitchCompat autoCopySwitch;
    public SwitchCompat autoOpenWebSwitch;
    public SwitchCompat autoOpenProductSwitch;
    public SwitchCompat scanContinuouslySwitch;
    public SwitchCompat nightModeSwitch;
    public LinearLayout searchEngineButton;
    // fields
    public Context context;
    /**
     * Shared ConsentManager.instance, created on demand in onCreateView if no instance exists yet.
     */
    public ConsentManager consentManager;
    public String[] searchEngineNames;
    public TextView searchEngineView;
    public TextView changeLanguageView;
    public MainActivity activity;

    public static final int DEFAULT_INDEX = 0;
    /**
     * Stored "num_scan_code", clamped to at least 0 and compared with the interstitial config to
     * decide on preloading.
     */
    public int scanCodeCount; // num scan code
    // color selection values
    public int themeColor;
    /**
     * Stored "color_primary_state", used directly as an index into colorViews, so it must be 0 to
     * 5 or onCreateView throws ArrayIndexOutOfBoundsException.
     */
    public int colorIndex;

    /**
     * Six swatch cards filled in onCreateView; the card at index i gets a ColorSelectClickListener
     * built with that same i.
     */
    public final CardView[] colorViews = new CardView[6];

    /**
     * Four section titles, each tinted with themeColor in onCreateView.
     */
    public final TextView[] titleViews = new TextView[4];

    /**
     * Shows a non-cancelable guide dialog with the given text, sized to the screen width minus
     * dimen_30; for example, a 1080 px wide screen and a 90 px dimension give a 990 px wide
     * dialog.
     */
    public static void showGuideDialog(SettingsFragment fragment, @StringRes int contentId) {
        var dialogGuide = new Dialog(fragment.context);
        dialogGuide.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getWindow can return null, so the transparent background is applied only when a window
        // exists.
        if (dialogGuide.getWindow()!=null) {
            dialogGuide.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Inflated without a parent, so the width and height come from the LayoutParams passed to
        // setContentView below.
        View guideView = LayoutInflater.from(fragment.context).inflate(R.layout.dialog_guide_feature,null);
        //set view
        int paddingDialog =(int)fragment.getResources().getDimension(R.dimen.dimen_30);
        dialogGuide.setContentView(guideView, new LinearLayout.LayoutParams(AppUtils.getScreenWidth(fragment.activity)-paddingDialog, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView lblContent = guideView.findViewById(R.id.lbl_content);
        lblContent.setText(contentId);
        Button closeButton = guideView.findViewById(R.id.lbt_close);
        closeButton.setTextColor(fragment.getResources().getColor(fragment.themeColor));
        closeButton.setOnClickListener(
                new GuideDialogCloseListener(dialogGuide)
        );

        // Back press and touches outside do nothing here; GuideDialogCloseListener on the close button
        // is the only way out.
        dialogGuide.setCancelable(false);
        dialogGuide.show();
    }
    /**
     * Inflates the settings layout, fills every control from PreferenceStore and attaches
     * listeners; it also sets the activity, context, consentManager, colorIndex and themeColor
     * fields that showGuideDialog, onClick and addCheckIcon depend on.
     */
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // set view
        @SuppressLint({"UseRequireInsteadOfGet", "InflateParams"}) View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // The cast assumes the host is a MainActivity; any other host throws ClassCastException
        // here.
        activity = (MainActivity) getActivity();
        context = getContext();
        // shared consent manager instance
        Context consentContext = getContext();
        // The first fragment to create its view builds the shared manager with its own context;
        // later calls reuse that instance.
        if (ConsentManager.instance == null) {
            ConsentManager.instance = new ConsentManager(consentContext);
        }
        consentManager = ConsentManager.instance;
        // init some field
        colorIndex = PreferenceStore.getInstance(this.context).getInt("color_primary_state");// color index
        themeColor = ResultHelper.getThemeColor(this.context);
        var statusBar = view.findViewById(R.id.statusBar);
        // The spacer view is given the real status bar height so the content below starts beneath
        // the status bar.
        statusBar.setLayoutParams(new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(activity)));
        String versionName;
        // get version name
        PackageInfo pInfo;
        // If the package lookup fails, versionName falls back to the empty string, so the label
        // reads just "Version ".
        try {
            pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        TextView txtVersion = view.findViewById(R.id.info);
        txtVersion.setText(("Version " + versionName));
        // Tapping the version label goes to onClick, which opens the store listing.
        txtVersion.setOnClickListener(this);
        // preload interstitial once enough codes were scanned
        scanCodeCount = PreferenceStore.getInstance(this.context).getInt("num_scan_code");
        // A negative stored count is treated as 0 so the threshold check below compares against a
        // non-negative number.
        if (scanCodeCount < 0) {
            scanCodeCount = 0;
        }
        //call ad manager
        var adManager = AdManager.getInstance(this.context);
        var config = adManager.interstitialConfig;
        // With maxInterstitialsPerSession at 3, counts 0 to 2 skip the preload and any count of 3
        // or more preloads the settings-back interstitial.
        if (scanCodeCount >= config.maxInterstitialsPerSession) {
            adManager.preloadInterstitial(config.interBackSettingValue, config.interBackSettingId);
        }
        // Views init
        shareAppView = view.findViewById(R.id.share_app);
        aboutView = view.findViewById(R.id.about);
        consentView = view.findViewById(R.id.consent);
        changeLanguageView = view.findViewById(R.id.change_language);
        // The consent row is made visible only when the status equals 3; otherwise it keeps the
        // visibility set in the layout.
        boolean isShowConsent = consentManager.consentInfo.getConsentStatus() == 3;
        if (isShowConsent) {
            consentView.setVisibility(View.VISIBLE);
        }
        beepSwitch = view.findViewById(R.id.switch_beep);
        //initial autocopy
        autoCopySwitch = view.findViewById(R.id.auto_copied);
        //initial auto open product
        autoOpenProductSwitch = view.findViewById(R.id.auto_open_product);
        // initial auto open web
        autoOpenWebSwitch = view.findViewById(R.id.auto_open_web);
        // initial scan continuously mode
        scanContinuouslySwitch = view.findViewById(R.id.scan_continuously);
        // initial view vibrate
        vibrateSwitch = view.findViewById(R.id.switch_vibrate);
        // initial night mode view
        nightModeSwitch = view.findViewById(R.id.switch_night);
        // initial search engine selection view
        searchEngineButton = view.findViewById(R.id.btn_select_search_engine);
        searchEngineView = view.findViewById(R.id.lbl_text_state);
        // colors selection view init
        this.colorViews[0] = view.findViewById(R.id.color1);
        this.colorViews[1] = view.findViewById(R.id.color2);
        this.colorViews[2] = view.findViewById(R.id.color3);
        this.colorViews[3] = view.findViewById(R.id.color4);
        this.colorViews[4] = view.findViewById(R.id.color5);
        this.colorViews[5] = view.findViewById(R.id.color6);
        // Places the check mark on the card of the stored color, which marks it as the current
        // selection.
        addCheckIcon(colorViews[colorIndex]);
        this.titleViews[0] = view.findViewById(R.id.title_1);
        this.titleViews[1] = view.findViewById(R.id.title_2);
        this.titleViews[2] = view.findViewById(R.id.title_3);
        this.titleViews[3] = view.findViewById(R.id.title_4);
        searchEngineView.setTextColor(getResources().getColor(themeColor));
        for (var text : this.titleViews) {
            text.setTextColor(getResources().getColor(themeColor));
        }
        searchEngineNames = getResources().getStringArray(R.array.arr_search_engine);
        // The stored "search_engine" value indexes arr_search_engine directly, so it must stay
        // within that array's bounds.
        searchEngineView.setText(searchEngineNames[PreferenceStore.getInstance(this.context).getInt("search_engine")]);
        for (var i = 0; i < this.colorViews.length; i++) {
            this.colorViews[i].setOnClickListener(new ColorSelectClickListener(this, i));
        }
        // restore switch states
        scanContinuouslySwitch.setChecked(PreferenceStore.getInstance(this.context).getBoolean("is_scan_continuously", false));
        beepSwitch.setChecked(PreferenceStore.getInstance(this.context).getBoolean("sound", false));
        autoOpenWebSwitch.setChecked(PreferenceStore.getInstance(this.context).getBoolean("auto_open_web", false));
        autoOpenProductSwitch.setChecked(PreferenceStore.getInstance(this.context).getBoolean("auto_search_product", false));
        autoCopySwitch.setChecked(PreferenceStore.getInstance(this.context).getBoolean("auto_copied", false));
        vibrateSwitch.setChecked(PreferenceStore.getInstance(this.context).getBoolean("vibrate", true));
        nightModeSwitch.setChecked(PreferenceStore.getInstance(this.context).getBoolean("is_night_mode", false));
        showAdsView = view.findViewById(R.id.show_ads);
        //view ads layer
        var adsManager = AdManager.getInstance(this.context);
        // The gift box appears only when all three conditions hold; otherwise it stays as laid out
        // and gets no click listener.
        if (adsManager.nativeConfig.showGiftBox&&adsManager.adsVisible&& AppUtils.shouldShowAds(this.context)) {
            showAdsView.setVisibility(View.VISIBLE);
            showAdsView.setOnClickListener(new GalleryClickListener(4, SettingsFragment.this));
        }
        // show remove ads when enable remote upgrade vip
        boolean isShowUpVipRm = false;
        var adGate = AdManager.getInstance(this.context).adGate;
        // Any exception while reading remote config is swallowed, leaving the flag false so the
        // remove-ads row stays hidden.
        try {
            if (adGate!=null){
                if (adGate.remoteConfig!=null){
                    isShowUpVipRm = adGate.remoteConfig.getBoolean( "is_show_upgrade_vip");
                }
            }
        }
        catch (Exception ignored){}
        // show remove ads if remote config allows it and ads are still visible
        if (isShowUpVipRm && PreferenceStore.getInstance(this.context).getBoolean("ads_visibility", true)){
            var lblRemoveAdsUpdateVip = (ConstraintLayout) view.findViewById(R.id.lbl_remove_ads);
            removeAdsView = view.findViewById(R.id.remove_ads);
            // show lbl remove ads
            lblRemoveAdsUpdateVip.setVisibility(View.VISIBLE);
            // The listener receives the label layout it may act on, together with mode 1.
            removeAdsView.setOnClickListener(new WifiFilterOrUpgradeClick(this,lblRemoveAdsUpdateVip, 1));
        }

        // Same guarded remote config read as above; any failure leaves the rate row hidden.
        var isShowRate =false;
        try {
            if (adGate !=null){
                if (adGate.remoteConfig !=null){
                    isShowRate  = adGate.remoteConfig.getBoolean( "is_show_rate_setting");
                }
            }
        }
        catch (Exception ignored){}

        // show lbl rate us
        if (isShowRate){
            TextView lblRateUs = view.findViewById(R.id.rate_us);
            LinearLayout lineBottomRate = view.findViewById(R.id.line_bottom_rate);
            lblRateUs.setVisibility(View.VISIBLE);
            lineBottomRate.setVisibility(View.VISIBLE);
            lblRateUs.setOnClickListener(
                    new CreateCodeDispatchClickListener(4,this)
            );
        }
        // set listener for buttons
        nightModeSwitch.setOnCheckedChangeListener(new NightModeCheckListener(this));

        beepSwitch.setOnCheckedChangeListener(new SoundCheckListener(this));

        vibrateSwitch.setOnCheckedChangeListener(new VibrateCheckListener(this));

        autoCopySwitch.setOnCheckedChangeListener(new AutoCopyCheckListener(this));

        autoOpenWebSwitch.setOnCheckedChangeListener(new AutoOpenWebListener(this));

        autoOpenProductSwitch.setOnCheckedChangeListener(new AutoSearchProductListener(this));

        scanContinuouslySwitch.setOnCheckedChangeListener(new ScanContinuouslyListener(this));

        searchEngineButton.setOnClickListener(new ImageClickListener(3,this));

        // These rows and the version label all route to onClick, which dispatches on the view id.
        shareAppView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        consentView.setOnClickListener(this);

        changeLanguageView.setOnClickListener(this);
        return view;
    }

    /**
     * Dispatches taps by view id; ids not listed fall through the switch and do nothing.
     */
    @Override
    public final void onClick(View v) {
    switch (v.getId()) {
        case R.id.info:
            AppUtils.openStoreListing(activity);
            break;
        case R.id.consent: {
            // show privacy options form; nothing follows its dismissal
            ConsentForm.OnConsentFormDismissedListener formListener = formError -> { };
            UserMessagingPlatform.showPrivacyOptionsForm(getActivity(), formListener);
            break;
        }
        case R.id.change_language:
            // hadle change language
            var appAdManager = AdManager.getInstance(context);
            // Requests the native ad for the change language screen before that screen is
            // launched.
            appAdManager.loadNative(4, appAdManager.nativeNewConfig.changeLanguageId, null);
            var intent = new Intent(activity, ChangeLanguageActivity.class);
            startActivity(intent);
            break;
        case R.id.share_app:
            // The ad manager's openAdRequested flag is set before the share chooser opens.
            AdManager.getInstance(context).openAdRequested = true;
            // handle share app
            AppUtils.shareText(activity,
                    activity.getResources().getString(R.string.content_title_share_app) + " " + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            break;
        case R.id.about:
            // The local variable shadows the field but holds the same activity.
            MainActivity activity = this.activity;
        // Any failure to open the policy link, such as no app able to handle ACTION_VIEW, is
        // printed and then ignored.
        try {
            // Handle the policy link click
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.link_policy))));
        } catch (Exception e) {
            e.printStackTrace();
        }
            break;
    }
}
    // custom view
    public final void addCheckIcon(CardView cardView) {
        var checkIcon = new ImageView(context);
        @SuppressLint("InflateParams") FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        checkParams.gravity = Gravity.CENTER;
        checkIcon.setLayoutParams(checkParams);
        checkIcon.setImageResource(R.drawable.ic_check);
        cardView.addView(checkIcon);
    }
}
