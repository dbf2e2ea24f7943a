/*
 * Shows one scanned result and wires its action buttons according to the result type. onCreate
 * reads the HistoryItem, launch mode and copy flag from the intent extras and builds the result
 * view through AppUtils. It may copy the joined values to the clipboard, then sets up the favorite
 * star, toolbar title and ad loading. A switch on typeValue then sets the label, icon and click
 * listener of the main button and of up to three secondary buttons. Leaving goes through
 * finishWithResult, which returns the item and favorite state to the caller; onBackPressed may
 * first show an interstitial or a rate dialog depending on a stored scan count.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.handlers.CalendarEventClickListener;
import app.handlers.CopyResultClickListener;
import app.handlers.CopyResultDetailsClickListener;
import app.handlers.DrawerClickListener;
import app.handlers.MapDirectionsClickListener;
import app.handlers.ResultCallPhoneListener;
import app.handlers.ResultCoordinatesClickListener;
import app.handlers.ResultCopyClickListener;
import app.handlers.ResultCopyEmailListener;
import app.handlers.ResultCopyPhoneListener;
import app.handlers.ResultCopyUrlListener;
import app.handlers.ResultCopyWifiListener;
import app.handlers.ResultDialClickListener;
import app.handlers.ResultSharePlainTextListener;
import app.handlers.ResultEmailActionListener;
import app.handlers.ResultAddEmailContactListener;
import app.handlers.ResultMapClickListener;
import app.handlers.ResultEmailContactListener;
import app.handlers.ResultOpenUrlListener;
import app.handlers.ResultSaveClickListener;
import app.handlers.ResultScanComposeClickListener;
import app.handlers.ResultScanLaunchClickListener;
import app.handlers.ResultScanSearchClickListener;
import app.handlers.ResultGeoMapClickListener;
import app.handlers.ResultShareEmailListener;
import app.handlers.ResultShareUrlListener;
import app.handlers.ResultShareWifiListener;
import app.handlers.ResultSendSmsListener;
import app.handlers.ResultAddPhoneContactListener;
import app.handlers.ResultSharePhoneListener;
import app.handlers.ResultShareSmsListener;
import app.handlers.ShareResultDetailsClickListener;
import app.handlers.ResultWifiConnectListener;
import app.ads.AdManager;
import app.ads.InterstitialConfig;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Locale;

import listeners.ClickListenerFactory;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.R;
import app.billing.AppUtils;
import app.billing.HistoryItem;
import app.billing.ParsedResult;
import app.billing.ResultHelper;

public class ResultScanActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so it applies when the window and the layout
        // below are inflated.
        setTheme(ResultHelper.getThemeStyle(this));
        super.onCreate(savedInstanceState);
        ResultHelper.getInstance().setFullscreenLayout(this);
        activity = this;
        appContext = getApplicationContext();
        setContentView(R.layout.activity_result_scan);
        // The status bar placeholder gets layout params computed by AppUtils for this activity,
        // wrapped as AppBarLayout params.
        findViewById(R.id.statusBar).setLayoutParams(new AppBarLayout.LayoutParams(AppUtils.getStatusBarLayoutParams(this)));
        //Toolbar and status bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The Arabic, Persian and Urdu language codes pick the mirrored back icon; every other
        // language gets the default one.
        String lang = Locale.getDefault().getLanguage();
        boolean isRtl = lang.equals("ar") || lang.equals("fa") || lang.equals("ur");
        toolbar.setNavigationIcon(isRtl ? R.drawable.ic_back_ar : R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new DrawerClickListener(1, this));
        boolean isCopied = false;
        //Check data:
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                resultData = bundle.getParcelable("dataObject");
                // launchMode becomes -1 when the extras lack "key" but keeps its field default 0
                // when there are no extras at all; 1 enables the ad and rate logic on back, and 2
                // selects the history title.
                launchMode = bundle.getInt("key", -1);
                // isCopied is true only when the key is present and its stored value is true.
                isCopied = bundle.containsKey("isCopied") && bundle.getBoolean("isCopied", false);
            }
            resultLayoutHolder = AppUtils.buildResultLayout(this,
                    resultData.value,
                    resultData.rawValue,
                    resultData.typeValue);
        } catch (Exception ignored) {
        }
        try {
            // Parts are stored joined by "<,;>" and are rejoined with newlines, skipping parts
            // AppUtils.isBlank rejects; if the empty middle part of "Ann<,;><,;>555" counts as
            // blank, the copy text is "Ann" newline "555".
            String[] cacheValues = resultData.value.split("<,;>");
            StringBuilder cacheCopyString = new StringBuilder();
            for (int i = 0; i < cacheValues.length; i++) {
                if (!AppUtils.isBlank(cacheValues[i])) {
                    // A newline goes only between kept parts, so the text has no leading or
                    // trailing separator.
                    if (cacheCopyString.length() > 0) {
                        cacheCopyString.append("\n");
                    }
                    cacheCopyString.append(cacheValues[i]);
                }
            }
            //copy to clipboard:
            if (isCopied && PreferenceStore.getInstance(appContext).getBoolean("auto_copied", false)) {
                AppUtils.copyToClipboard(appContext, cacheCopyString.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //View code image
        ImageView iconCode = findViewById(R.id.show_code);
        int barcodeFormat;
        try {
            // valueFormat is stored as text; a value that does not parse falls back to 256, so the
            // QR icon branch below is taken.
            barcodeFormat = Integer.parseInt(resultData.valueFormat);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            barcodeFormat = 256;
        }
        // Only formats 256, 16 and 4096 swap in the QR menu icon; any other format keeps the image
        // from the layout.
        if (barcodeFormat == 256 || barcodeFormat == 16
                || barcodeFormat == 4096) {
            iconCode.setImageResource(R.drawable.ic_qr_menu);
        }
        //Check favorite:
        favoriteIcon = findViewById(R.id.check_favorite);
        // Any stored favorite value other than 1 is treated as 0, so favoriteState is always 0 or
        // 1 here.
        favoriteState = resultData.favorite == 1 ? 1 : 0;
        favoriteIcon.setImageResource(favoriteState == 1 ?
                R.drawable.ic_star_ck :
                R.drawable.ic_star_uck);
        favoriteIcon.setOnClickListener(new ClickListenerFactory(2, this));
        //view code
        iconCode.setOnClickListener(new ResultScanLaunchClickListener(this, barcodeFormat));
        //set title
        toolbar.setTitle(launchMode == 2
                ? R.string.menu_history_scan
                : R.string.result);
        //banner
        LinearLayout bannerAdContainer = findViewById(R.id.mBanner);
        adManager = AdManager.getInstance(this);
        // Interstitials are preloaded for a scan count of 1 or an odd count above 4 (5, 7, 9 and
        // so on), the same counts for which onBackPressed shows them, so the ad can be ready
        // before the user goes back.
        if (PreferenceStore.getInstance(this).getInt("num_scan_code") == 1) {
            adManager.preloadInterstitial(
                    adManager.interstitialConfig.interBackScanFirstValue,
                    adManager.interstitialConfig.interBackScanFirstId);
        } else if (PreferenceStore.getInstance(this).getInt("num_scan_code") > 4 &&
                PreferenceStore.getInstance(this).getInt("num_scan_code") % 2 != 0) {
            adManager.preloadInterstitial(
                    adManager.interstitialConfig.interBack579Value,
                    adManager.interstitialConfig.interBack579Id);
        }
        (countdownTimer = new CountDownTimer(20000, 100) {
            @Override
            public void onTick(long millis) {
                if (adManager.interstitialEnabled) {
                    boolean isNative = adManager.nativeNewConfig.resultScanType.equals("native");
                    if (isNative) {
                        if (adManager.nativeSlot2Shown) {
                            // Cancelling before showing makes the native ad go into the container
                            // only once.
                            countdownTimer.cancel();
                            adManager.showNative(
                                    getApplicationContext(),
                                    bannerAdContainer,
                                    2);
                        }
                    } else {
                        // Cancelling first means the banner is requested once and not on every
                        // later tick.
                        countdownTimer.cancel();
                        adManager.loadBanner(bannerAdContainer,
                                adManager.bannerConfig.resultScanId);
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        }).start();
        //Components to add data
        actionButtonLayout2 = findViewById(R.id.action2_result_btn_2);
        actionImage2 = findViewById(R.id.img_action2_result_2);
        actionText2 = findViewById(R.id.txt_action2_result_2);
        actionButtonLayout3 = findViewById(R.id.action2_result_btn_3);
        actionImage3 = findViewById(R.id.img_action2_result_3);
        actionText3 = findViewById(R.id.txt_action2_result_3);
        actionButtonLayout4 = findViewById(R.id.action2_result_btn_4);
        actionImage4 = findViewById(R.id.img_action2_result_4);
        actionText4 = findViewById(R.id.txt_action2_result_4);
        btnResult = findViewById(R.id.action1_result_btn);
        mainBackground = findViewById(R.id.bg_main);
        title = findViewById(R.id.title_result);
        //update backgrounds
        ResultHelper.setResultBackground(this, mainBackground, title);
        int textColor = AppUtils.getAccentColor(this);
        title.setTextColor(textColor);
        title.setText(resultData.noteValue);
        resultContainer = findViewById(R.id.result);

        // View List associated with parse result
        switch (resultData.typeValue) {
            //PARSE ADDRESS_BOOK
            case 1:
                // Contacts are the only type that keeps all four buttons visible, and buttons 2 to
                // 4 keep their layout icons as well as their labels.
                btnResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_contact, 0, 0, 0);
                btnResult.setText(R.string.action_result_3); // save contact
                btnResult.setOnClickListener(new ResultSaveClickListener(this));
                // Buttons 2 to 4 keep the layout's labels: call, send email, view on map.
                actionButtonLayout2.setOnClickListener(new ResultDialClickListener(this));
                actionButtonLayout3.setOnClickListener(new ResultEmailContactListener(this));
                actionButtonLayout4.setOnClickListener(new ResultMapClickListener(this));
                break;
            //PARSE E-MAIL_ADDRESS
            case 2:
                btnResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_send_email, 0, 0, 0);
                btnResult.setText(R.string.action_result_9); // Send email
                btnResult.setOnClickListener(new ResultEmailActionListener(this));
                actionImage2.setImageResource(R.drawable.ic_add_contact);
                actionText2.setText(R.string.action_result_3); // save contact
                actionButtonLayout2.setOnClickListener(new ResultAddEmailContactListener(this));
                actionImage3.setImageResource(R.drawable.ic_copy_white);
                actionText3.setText(R.string.action_result_10); // copy
                actionButtonLayout3.setOnClickListener(new ResultCopyEmailListener(this));
                actionImage4.setImageResource(R.drawable.ic_action_share);
                actionText4.setText(R.string.share_qcode);
                actionButtonLayout4.setOnClickListener(new ResultShareEmailListener(this));
                break;
            //PARSE PHONE_NUMBER
            case 4:
                btnResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_call, 0, 0, 0);
                btnResult.setText(R.string.action_result_5); // call
                btnResult.setOnClickListener(new ResultCallPhoneListener(this));
                actionImage2.setImageResource(R.drawable.ic_add_contact);
                actionText2.setText(R.string.action_result_3); // save contact
                actionButtonLayout2.setOnClickListener(new ResultAddPhoneContactListener(this));
                actionImage3.setImageResource(R.drawable.ic_copy_white);
                actionText3.setText(R.string.action_result_10); // copy
                actionButtonLayout3.setOnClickListener(new ResultCopyPhoneListener(this));
                actionImage4.setImageResource(R.drawable.ic_action_share);
                actionText4.setText(R.string.share_qcode);
                actionButtonLayout4.setOnClickListener(new ResultSharePhoneListener(this));
                break;
            //PARSE SMS
            case 6:
                // For SMS the fourth button is hidden and the remaining three handle send, copy
                // and share.
                actionButtonLayout4.setVisibility(View.GONE);
                btnResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_send_sms, 0, 0, 0);
                btnResult.setText(R.string.action_result_4);//send sms
                btnResult.setOnClickListener(new ResultSendSmsListener(this));
                actionImage2.setImageResource(R.drawable.ic_copy_white);
                actionText2.setText(R.string.action_result_10); // copy
                actionButtonLayout2.setOnClickListener(new ResultCopyClickListener(this));
                actionImage3.setImageResource(R.drawable.ic_action_share);
                actionText3.setText(R.string.share_qcode);
                actionButtonLayout3.setOnClickListener(new ResultShareSmsListener(this));
                break;
            //PARSE PRODUCT
            //PARSE ISBN
            case 7:
                // Product and ISBN results use copy as the main action, with a second action that
                // depends on the barcode format.
                actionButtonLayout4.setVisibility(View.GONE);
                btnResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_copy_white, 0, 0, 0);
                btnResult.setText(R.string.action_result_10); // copy
                btnResult.setOnClickListener(new CopyResultClickListener(this));
                boolean isSearchSite = false;
                // Formats 1, 2, 4 and 8 get a search button; any other format, including the
                // fallback 256, gets the SMS-compose button.
                switch (barcodeFormat) {
                    case 1:
                    case 2:
                    case 4:
                    case 8:
                        isSearchSite = true;
                        break;
                }
                if (isSearchSite) {
                    actionImage2.setImageResource(R.drawable.ic_search);
                    actionText2.setText(R.string.search); // Search
                    actionButtonLayout2.setOnClickListener(new ResultScanSearchClickListener(this));
                } else {
                    actionImage2.setImageResource(R.drawable.ic_send_sms);
                    actionText2.setText(R.string.action_result_4); // send sms
                    actionButtonLayout2.setOnClickListener(new ResultScanComposeClickListener(this));
                }
                actionImage3.setImageResource(R.drawable.ic_action_share);
                actionText3.setText(R.string.share_qcode);
                actionButtonLayout3.setOnClickListener(new ResultSharePlainTextListener(this));
                break;
            //PARSE URL
            case 8:
                actionButtonLayout4.setVisibility(View.GONE);
                // The URL main button keeps the icon from the layout; only its text and listener
                // change.
                btnResult.setText(R.string.action_result_1); // Open web browser
                btnResult.setOnClickListener(new ResultOpenUrlListener(this));
                actionImage2.setImageResource(R.drawable.ic_copy_white);
                actionText2.setText(R.string.action_result_10); // copy
                actionButtonLayout2.setOnClickListener(new ResultCopyUrlListener(this));
                actionImage3.setImageResource(R.drawable.ic_action_share);
                actionText3.setText(R.string.share_qcode);
                actionButtonLayout3.setOnClickListener(new ResultShareUrlListener(this));
                break;
            //PARSE WiFi
            case 9:
                actionButtonLayout4.setVisibility(View.GONE);
                btnResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_connect_wifi, 0, 0, 0);
                btnResult.setText(R.string.action_result_11); // Connect to WiFi
                btnResult.setOnClickListener(new ResultWifiConnectListener(this));
                actionImage2.setImageResource(R.drawable.ic_copy_white);
                actionText2.setText(R.string.action_result_10); // copy
                actionButtonLayout2.setOnClickListener(new ResultCopyWifiListener(this));
                actionImage3.setImageResource(R.drawable.ic_action_share);
                actionText3.setText(R.string.share_qcode);
                actionButtonLayout3.setOnClickListener(new ResultShareWifiListener(this));
                // WiFi adds the result view itself with 20 dp of right padding. The return keeps
                // the shared addView after the switch from adding the same view again, which
                // Android rejects for a view that already has a parent.
                resultContainer.addView(resultLayoutHolder.view);
                resultContainer.setPadding(0, 0, AppUtils.dpToPx(appContext, 20), 0);
                return;
            //PARSE GEO_LAT_LONG
            case 10:
                // Geo results hide the fourth button; the third shares the coordinates instead of
                // the plain text.
                actionButtonLayout4.setVisibility(View.GONE);
                btnResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location, 0, 0, 0);
                btnResult.setText(R.string.action_result_7); // View on map
                btnResult.setOnClickListener(new ResultGeoMapClickListener(this));
                actionImage2.setImageResource(R.drawable.ic_direction);
                actionText2.setText(R.string.action_result_8); // Directions
                actionButtonLayout2.setOnClickListener(new MapDirectionsClickListener(this));
                actionImage3.setImageResource(R.drawable.ic_action_share);
                actionText3.setText(R.string.share_qcode);
                actionButtonLayout3.setOnClickListener(new ResultCoordinatesClickListener(this));
                break;
            //PARSE CALENDAR
            case 11:
                // Calendar results use the detail-based copy and share listeners rather than the
                // plain-text ones.
                actionButtonLayout4.setVisibility(View.GONE);
                btnResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_event, 0, 0, 0);
                btnResult.setText(R.string.action_result_6);//CREATE_EVENT
                btnResult.setOnClickListener(new CalendarEventClickListener(this));
                actionImage2.setImageResource(R.drawable.ic_copy_white);
                actionText2.setText(R.string.action_result_10);// copy
                actionButtonLayout2.setOnClickListener(new CopyResultDetailsClickListener(this));
                actionImage3.setImageResource(R.drawable.ic_action_share);
                actionText3.setText(R.string.share_qcode);
                actionButtonLayout3.setOnClickListener(new ShareResultDetailsClickListener(this));
                break;
            //ALL_OTHER
            default:
                return;
        }
        //add value to result view:
        resultContainer.addView(resultLayoutHolder.view);
    }

    /**
     * Set from the "key" extra: 1 enables scan-count ads and the rate dialog on back, and 2
     * selects the history title.
     */
    public int launchMode = 0;

    /**
     * Application context used for preferences, clipboard and dp conversion, so those calls do not
     * hold this activity.
     */
    public Context appContext;

    public ResultScanActivity activity;

    /**
     * The parcelable item from the "dataObject" extra; finishWithResult sends it back to the
     * caller.
     */
    public HistoryItem resultData;

    public Button btnResult;

    /**
     * Result view holder built from value, rawValue and typeValue; its view is placed into
     * resultContainer.
     */
    public ParsedResult resultLayoutHolder;

    /**
     * Kept in a field so the ticks themselves and onDestroy can cancel it.
     */
    public CountDownTimer countdownTimer;

    public LinearLayout actionButtonLayout2;

    public LinearLayout actionButtonLayout3;

    public LinearLayout actionButtonLayout4;

    public LinearLayout mainBackground;

    public LinearLayout resultContainer;

    public TextView title;

    public ImageView actionImage2;

    public ImageView actionImage3;

    public ImageView actionImage4;

    public ImageView favoriteIcon;

    public TextView actionText2;

    public TextView actionText3;

    public TextView actionText4;

    /**
     * Favorite flag, 0 or 1, started from the item and returned to the caller under "newFavorite".
     */
    public int favoriteState;

    /**
     * Ad manager fetched in onCreate and used by the timer, back handling and onDestroy.
     */
    public AdManager adManager;

    @Override
    public final void onBackPressed() {
        // Only launchMode 1 runs the scan-count logic; every other mode returns its result at
        // once.
        if (launchMode != 1) {
            finishWithResult();
            return;
        }
        // Count 1 shows the first-scan interstitial, odd counts above 4 show the other one, and 2,
        // 4, 6 or a multiple of 3 above 6 open the rate dialog. Other counts finish directly. For
        // example, 9 gets an interstitial although it is a multiple of 3, 12 gets the dialog, and
        // 3 and 8 just finish.
        int count = PreferenceStore.getInstance(this).getInt("num_scan_code");
        InterstitialConfig config = adManager.interstitialConfig;
        if (count == 1) {
            adManager.showInterstitial(this,
                    config.interBackScanFirstId,
                    config.interBackScanFirstValue,
                    () -> {
                        // Finishing is handed to the callback, so the screen stays open until the
                        // ad manager runs it.
                        finishWithResult();
                    });
        } else if (count > 4 && count % 2 != 0) {
            adManager.showInterstitial(this,
                    config.interBack579Id,
                    config.interBack579Value,
                    () -> {
                        finishWithResult();
                    });
        } else if (count == 2 || count == 4 || count == 6 || (count > 6 && count % 3 == 0)) {
            // The rate dialog also gets finishWithResult as its callback, so the result goes back
            // only through it.
            AppUtils.showRateAppDialog(this, false, () -> {
                finishWithResult();
            });
        } else {
            finishWithResult();
        }
    }

    public final void finishWithResult() {
        // Reuses the launching intent with the item and favorite state added, so the caller sees
        // its original extras plus "newFavorite".
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("dataObject", resultData);
        bundle.putInt("newFavorite", favoriteState);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases native slot 2, which the timer may have filled. Cancelling the timer stops
        // later ticks from loading ads into this destroyed screen's container.
        adManager.releaseNative(2);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // After all three layouts have been found in onCreate, buttons 3 and 4 are re-enabled on
        // every resume.
        if (actionButtonLayout2 != null && actionButtonLayout3 != null && actionButtonLayout4 != null) {
            actionButtonLayout3.setEnabled(true);
            actionButtonLayout4.setEnabled(true);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The night navigation bar style is applied on every start, not only on creation.
        ResultHelper.applyNightNavBar(this);
    }


}
