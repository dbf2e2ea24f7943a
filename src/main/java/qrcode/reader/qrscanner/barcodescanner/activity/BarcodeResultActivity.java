/*
 * Shows one scan record, passed in the "dataObject" extra, as a title, content text and, for ISBN
 * and product codes, a description line. It also wires buttons for web search, shopping sites,
 * copy, share and favorite. onCreate preloads an interstitial chosen by the stored scan count and
 * starts a 20-second timer that waits to place a banner or native ad. It then reads the extras,
 * builds a ParsedResult with AppUtils.buildResultLayout, may auto-copy the content, and fills the
 * views. In mode 1, Back may first show an interstitial or a rate dialog. finishWithResult then
 * returns the record and the favorite state to the caller.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.AdManager;
import app.ads.InterstitialConfig;
import app.billing.AppUtils;
import app.billing.HistoryItem;
import app.billing.ParsedResult;
import app.billing.ResultHelper;
import app.handlers.ListActionClickListener;
import app.handlers.ActionClickListener;
import app.handlers.DrawerClickListener;
import app.handlers.ListDispatchClickListener;
import app.handlers.ResultDispatchClickListener;
import app.handlers.ShopLinkClickListener;
import app.handlers.ToggleClickListener;
import listeners.ClickListenerFactory;
import app.prefs.PreferenceStore;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Locale;

import qrcode.reader.qrscanner.barcodescanner.R;

public class BarcodeResultActivity extends AppCompatActivity {
    /**
     * codeTypeText, rawText and codeType are copied from scanData and parsedResult only when
     * parsedResult is non-null; otherwise they stay null, null and -1.
     */
    public String codeTypeText = null;
    public String rawText = null;
    public int codeType = -1;
    public TextView contentText;
    public TextView descriptionText;
    public TextView titleText;
    public FrameLayout copyButton;
    public BarcodeResultActivity activityRef;
    public AdManager adManager;
    public ImageButton amazonButton;
    public ImageButton ebayButton;
    public ImageView favoriteIcon;

    /**
     * 1 means the record is a favorite and 0 means it is not. It is returned to the caller as
     * "newFavorite".
     */
    public int favoriteState = 0;

    public FrameLayout shareButton;

    public Button searchButton;
    public HistoryItem scanData;
    public CountDownTimer timer;

    /**
     * Read from the "key" extra, which gives -1 when missing. Mode 1 turns on the ad and rate
     * logic in onBackPressed, and mode 2 selects the history title.
     */
    public int mode = 0;
    public Toolbar toolbar;
    public ParsedResult parsedResult;

    @Override
    public final void onBackPressed() {
        // The branches are tested in order, and each one returns, so finishWithResult runs only
        // from the ad or dialog callback. Count 1 gives the first-scan interstitial, and odd
        // counts above 4 (5, 7, 9, 15) give the other interstitial. Counts 2, 4, 6 and multiples
        // of 3 above 6 that are even give the rate dialog (12, 18). Counts such as 3 or 8 finish
        // directly.
        if (mode == 1) {
            int scanCount = PreferenceStore.getInstance(this).getInt("num_scan_code");
            InterstitialConfig config = adManager.interstitialConfig;
            if (scanCount == 1) {
                adManager.showInterstitial(this, config.interBackScanFirstId, config.interBackScanFirstValue, new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose() {
                        finishWithResult();
                    }
                });
                return;
            } else if (scanCount > 4 && scanCount % 2 != 0) {
                adManager.showInterstitial(this, config.interBack579Id, config.interBack579Value, new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose() {
                        finishWithResult();
                    }
                });
                return;
            } else if (scanCount == 2 || scanCount == 4 || scanCount == 6 || (scanCount > 6 && scanCount % 3 == 0)) {
                AppUtils.showRateAppDialog(this, false, new AppUtils.DialogCallback() {
                    @Override
                    public void onComplete() {
                        finishWithResult();
                    }
                });
                return;
            }
        }
        finishWithResult();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int theme = ResultHelper.getThemeStyle(this);
        setTheme(theme);
        super.onCreate(savedInstanceState);
        ResultHelper.getInstance();
        ResultHelper.setFullscreenLayout(this);
        activityRef = BarcodeResultActivity.this;
        setContentView(R.layout.activity_scan_result_barcode);

        LinearLayout banner = findViewById(R.id.mBanner);
        adManager = AdManager.getInstance(this);
        int scanCount = PreferenceStore.getInstance(this).getInt("num_scan_code");
        // Uses the same count tests as the first two Back branches, so the interstitial that
        // onBackPressed will show is already loading.
        if (scanCount == 1) {
            InterstitialConfig config = adManager.interstitialConfig;
            adManager.preloadInterstitial(config.interBackScanFirstValue, config.interBackScanFirstId);
        } else if (scanCount > 4 && scanCount % 2 != 0) {
            InterstitialConfig config = adManager.interstitialConfig;
            adManager.preloadInterstitial(config.interBack579Value, config.interBack579Id);
        }

        // Ticks every 100 ms for 20 s, which is up to 200 ticks. Nothing happens until
        // interstitialEnabled is true. With the "native" type it waits for nativeSlot2Shown and
        // then shows native slot 2; any other type loads the banner on the first enabled tick.
        // Each path cancels the timer, so an ad is placed at most once, and if no condition is met
        // in time, onFinish places nothing.
        timer = new CountDownTimer(20 * 1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (adManager.interstitialEnabled) {
                    String nativeType = adManager.nativeNewConfig.resultScanType;
                    if (nativeType.equals("native")) {
                        if (adManager.nativeSlot2Shown) {
                            timer.cancel();
                            adManager.showNative(getApplicationContext(), banner, 2);
                        }
                    } else {
                        timer.cancel();
                        String bannerId = adManager.bannerConfig.resultScanId;
                        adManager.loadBanner(banner, bannerId);
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();


        Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        boolean isCopied = false;
        // Any exception in this block is swallowed and leaves parsedResult null, which skips the
        // content section further down.
        try {
            if (extras != null) {
                // khởi tạo data ghi xuống screen
                scanData = extras.getParcelable("dataObject");

                mode = intent.getIntExtra("key", -1);

                isCopied = false;
                if (intent.getExtras().containsKey("isCopied")) {
                    isCopied = intent.getBooleanExtra("isCopied", false);
                }

            }
            int resultType = scanData.typeValue;
            String content = scanData.value;
            String date = scanData.date;
            parsedResult = AppUtils.buildResultLayout(activityRef, content, date, resultType);
        } catch (Exception e) {
        }
        try {
            String items = scanData.value;
            // Content is split on the "<,;>" delimiter and blank parts are dropped. A newline is
            // added between the parts that are kept.
            String[] itemList = items.split("<,;>");
            // Example: "a<,;> <,;>b" splits into "a", " " and "b", and the blank part is dropped,
            // which gives "a\nb".
            String mItem = "";
            for (int i = 0; i < itemList.length; i++) {
                String item = itemList[i];
                boolean isBlank = AppUtils.isBlank(item);
                if (!isBlank) {
                    if (!mItem.isEmpty()) {
                        mItem += "\n";
                    }
                    mItem += item;
                }
            }
            // Copies only when the caller passed isCopied as true and the auto_copied preference,
            // default false, is on.
            if (isCopied && PreferenceStore.getInstance(this).getBoolean("auto_copied", false)) {
                AppUtils.copyToClipboard(this, mItem);
            }
        } catch (Exception e) {
        }


// init view
        findViewById(R.id.statusBar)
                .setLayoutParams(
                        new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(this))
                );

        toolbar = findViewById(R.id.toolbar);
        contentText = findViewById(R.id.lbl_content_barcode);
        descriptionText = findViewById(R.id.lbl_barcode_desc);
        searchButton = findViewById(R.id.lbl_search_on_google);
        amazonButton = findViewById(R.id.lbl_search_on_amazon);
        ebayButton = findViewById(R.id.lbl_search_on_ebay);
        titleText = findViewById(R.id.lbl_title_barcode);
        copyButton = findViewById(R.id.copy_result_btn);
        shareButton = findViewById(R.id.share_result_btn);
        LinearLayout mainLayout = findViewById(R.id.bg_main);
        ResultHelper.setResultBackground(this, mainLayout, titleText);
        int textColor = AppUtils.getAccentColor(this);
        titleText.setTextColor(textColor);

        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }


        String currentLanguage = Locale.getDefault().getLanguage();
        // The language codes for Arabic, Persian and Urdu get the ic_back_ar icon; all other
        // languages get ic_back.
        if (currentLanguage.equals("ar")
                || currentLanguage.equals("fa") || currentLanguage.equals("ur")) {
            toolbar.setNavigationIcon(R.drawable.ic_back_ar);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back);
        }
        if (mode == 2) {
            toolbar.setTitle(R.string.menu_history_scan);
        } else {
            toolbar.setTitle(R.string.result);
        }
// find search type
        Resources res = getResources();
        final String[] searchEngines = res.getStringArray(R.array.arr_search_engine);
        int searchEngine = PreferenceStore
                .getInstance(this)
                .getInt("search_engine");


        String searchOnText = "";
        // The stored index picks an entry of arr_search_engine, which is formatted into the
        // search_on_google string. Index 0 and any value outside 1 to 5 use entry 0.
        switch (searchEngine) {
            case 1:
                searchOnText = String.format(getString(R.string.search_on_google), searchEngines[1]);
                break;
            case 2:
                searchOnText = String.format(getString(R.string.search_on_google), searchEngines[2]);
                break;
            case 3:
                searchOnText = String.format(getString(R.string.search_on_google), searchEngines[3]);
                break;
            case 4:
                searchOnText = String.format(getString(R.string.search_on_google), searchEngines[4]);
                break;
            case 5:
                searchOnText = String.format(getString(R.string.search_on_google), searchEngines[5]);
                break;
            case 0:
            default:
                searchOnText = String.format(getString(R.string.search_on_google), searchEngines[0]);
                break;
        }

        ImageView showCode = findViewById(R.id.show_code);

        favoriteIcon = findViewById(R.id.check_favorite);
        // Any favorite value other than 1 is treated as not favorite.
        if (scanData.favorite == 1) {
            favoriteState = 1;
        } else {
            favoriteState = 0;
        }
        favoriteIcon.setImageResource(favoriteState == 1 ? R.drawable.ic_star_ck : R.drawable.ic_star_uck);
        favoriteIcon.setOnClickListener(new ListActionClickListener(this, 0));

        showCode.setOnClickListener(new DrawerClickListener(0, this));

        searchButton.setText(searchOnText);

        if (parsedResult != null) {
            String rawText = parsedResult.product;
            this.rawText = rawText;

            String codeTypeText = scanData.valueFormat;
            this.codeTypeText = codeTypeText;
            int codeType = scanData.typeValue;
            this.codeType = codeType;

            // Content, title and description are set only for a non-empty rawText. displayText
            // stays "" for code types other than 3 and 5, so the content view is then left blank.
            if (rawText != null && !rawText.isEmpty()) {
                // only ISBN and product codes show their text
                String displayText = "";

                // scanData.valueFormat must be a decimal integer string here, because Integer.parseInt
                // throws otherwise.
                String formatName = AppUtils.barcodeFormatName(Integer.parseInt(codeTypeText));

                // Type 3 shows the format with an "ISBN, " prefix, for example "ISBN, EAN_13".
                if (codeType == 3) {
// Only handles with ISBN-Code
                    descriptionText.setVisibility(View.VISIBLE);
                    displayText = rawText;
                    descriptionText.setTextDirection(View.TEXT_DIRECTION_LOCALE);

                    formatName = "ISBN, " + formatName;

                    descriptionText.setText(formatName);

                } else if (codeType == 5) {
// Only handles with ItemCode
                    displayText = rawText;
                    String rawContent = parsedResult.product;

                    // The lookup prefix is the first three characters for EAN_13. For UPC_A it is
                    // "0" plus the first two characters, so "012345678905" gives "001".
                    if (formatName.equals("UPC_A") || formatName.equals("EAN_13")) {

                        String countryPrefix = rawContent.substring(0, 3);
                        if (formatName.equalsIgnoreCase("UPC_A")) {
                            countryPrefix = "0" + rawContent.substring(0, 2);
                        }

                        // A result without "Unknown" is used as a region code, and its display
                        // name in the default locale, upper-cased, is shown before the format, as
                        // in "<COUNTRY> - EAN_13".
                        String countryCode = AppUtils.getOriginCountry(activityRef, countryPrefix);
                        if (!countryCode.contains("Unknown")) {

                            descriptionText.setVisibility(View.VISIBLE);
                            Locale countryLocale = new Locale("", countryCode);
                            formatName =
                                    countryLocale.getDisplayCountry().toUpperCase() + " - " + formatName;

                            descriptionText.setText(formatName);
                        }
                    } else if (formatName.equals("ITF") || formatName.equals("CODE_128")
                            || formatName.equals("EAN_8")
                            || formatName.equals("UPC_E")
                            || formatName.equals("CODABAR")) {
                        descriptionText.setVisibility(View.VISIBLE);

                        descriptionText.setText(formatName);
                    }

                }
                // The content is parsed as HTML, so markup in the scanned text is rendered rather
                // than shown literally.
                contentText.setText(Html.fromHtml(displayText));
                titleText.setText(scanData.noteValue);
            }
        }

// For ActionBar
        toolbar.setNavigationOnClickListener(new ClickListenerFactory(1, this));

// For Button
        searchButton.setOnClickListener(new ToggleClickListener(0, this));

        amazonButton.setOnClickListener(new ActionClickListener(0, this));
        ebayButton.setOnClickListener(new ShopLinkClickListener(0, this));
        copyButton.setOnClickListener(new ResultDispatchClickListener(this, 0));

        shareButton.setOnClickListener(new ListDispatchClickListener(0, this));


    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 1 is for CALL_PHONE. On API 23 and later the permission is checked
            // again and requested again if it is not held; below API 23 a grant dials
            // parsedResult.phone directly.
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    boolean permissionGranted = true;
                    String[] callPermission = {Manifest.permission.CALL_PHONE};
                    int api;
                    api = Build.VERSION.SDK_INT;
                    if (api >= 23) {
                        if (ContextCompat
                                .checkSelfPermission(activityRef, callPermission[0])
                                == PackageManager.PERMISSION_GRANTED) {
                            permissionGranted = true;
                        } else {
                            permissionGranted = false;
                        }
                        if (!permissionGranted) {
                            ActivityCompat.requestPermissions(activityRef, callPermission, 1);
                        }
                    }
                    if (permissionGranted) {
                        AppUtils.dialPhone(activityRef, parsedResult.phone);
                    }

                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
    }

    /**
     * Reuses the launching intent, adds the current scanData and favoriteState to it, and returns
     * it as RESULT_OK before finishing.
     */
    public final void finishWithResult() {
        Intent intent = getIntent();
        Bundle extras = new Bundle();
        extras.putParcelable("dataObject", scanData);

        // trả về flag yeu thich
        extras.putInt("newFavorite", favoriteState);
        intent.putExtras(extras);
        this.setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases native slot 2, which the timer may have filled. Cancelling the timer stops any
        // later tick from placing an ad after destroy.
        adManager.releaseNative(2);
        if (timer != null) {
            timer.cancel();
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        // Called on every start, so the night navigation-bar style is applied again whenever the
        // screen returns.
        ResultHelper.applyNightNavBar(this);
    }


}
