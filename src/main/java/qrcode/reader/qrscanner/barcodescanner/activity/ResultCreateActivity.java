/*
 * Shows a generated code as a result screen. onCreate reads a parcelled history item and display
 * flags from the intent extras, builds a type-specific result view, and hands the unescaped raw
 * text to a loader run on the UI thread. The save, share and print buttons go through
 * renderShareBitmap, which returns the stored bitmap as is or composites a centred logo or a white
 * border onto it. saveQrImage writes that image as a PNG into the shared Pictures folder under the
 * app name, then shows a confirmation dialog. onCreate must run first, because it fills the view
 * fields, the flags and hostActivity that the other methods read.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.handlers.CreateResultLayoutRunnable;
import app.handlers.DismissDialogClickListener;
import app.handlers.ListActionClickListener;
import app.handlers.PrintResultClickListener;
import app.handlers.ResultCreateCountdownTimer;

import com.google.android.material.appbar.AppBarLayout;

import app.ads.AdManager;

import app.prefs.PreferenceStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;

import app.billing.AppUtils;
import app.billing.HistoryItem;
import app.billing.ParsedResult;
import app.billing.ResultHelper;

import qrcode.reader.qrscanner.barcodescanner.R;

public class ResultCreateActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built in onCreate by AppUtils.buildResultLayout from the item's display value, raw value and
     * type; its view is added to resultLayout.
     */
    public ParsedResult parsedResult;
    public Context appContext;
    /**
     * Parsed from the item's valueFormat string; it stays 0 if parsing fails. Formats 256 and 16
     * keep the default toolbar title.
     */
    public int barcodeFormat;
    public HistoryItem resultData;
    public ImageView printerButton;
    public CardView saveCard, shareCard;
    public TextView titleText;
    public ImageView outputImage;
    public LinearLayout resultLayout;
    public ImageView logoImage;
    /**
     * Starts null; renderShareBitmap reports "Image error" and returns null when it is still null
     * and no logo is requested.
     */
    public Bitmap bitmap = null;
    /**
     * hasLogo and logoResId are read only when the extras hold both "has_logo" and "logo";
     * logoResId is set only when hasLogo is true.
     */
    public boolean hasLogo;
    public boolean logoEnabled = false;
    public int logoResId;
    public AdManager adManager;
    public ResultCreateCountdownTimer countDownTimer;
    /**
     * Set from the "is_view_code" extra. It skips the banner countdown, preloads the view-code
     * interstitial and picks the back-press path.
     */
    public boolean isViewMode = false;
    public boolean addPadding = false;

    /**
     * Static but bound to one activity: it reads hostActivity, so it needs onCreate to have run on
     * that instance.
     */
    public static void saveQrImage(ResultCreateActivity activity) {
        Bitmap bitmap = activity.renderShareBitmap();

        // API 29 and above insert a MediaStore row with a relative path. Older versions write the
        // file directly and register its absolute path afterwards.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("mime_type", "image/png");
            contentValues.put("date_added", System.currentTimeMillis() / 1000);
            if (Build.VERSION.SDK_INT >= 29) {
                contentValues.put("datetaken", System.currentTimeMillis());
            }
            contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/" + activity.getString(R.string.app_name));
            // While is_pending is true the new row stays hidden from other apps; setting it to
            // false after the write publishes it.
            contentValues.put("is_pending", Boolean.TRUE);
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                try {
                    OutputStream outputStream = activity.getContentResolver().openOutputStream(uri);
                    if (outputStream != null) {
                        try {
                            // PNG is lossless, so Android ignores the quality value of 100 for
                            // this format.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            outputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    contentValues.put("is_pending", Boolean.FALSE);
                    activity.getContentResolver().update(uri, contentValues, null, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + activity.getString(R.string.app_name) + "/");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The name is the current time in milliseconds, so repeated saves to the same folder
            // get distinct names.
            File imageFile = new File(folder, System.currentTimeMillis() + ".png");
            try {
                OutputStream outputStream = new FileOutputStream(imageFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ContentValues contentValues = new ContentValues();
                // The "_data" column carries the file path so the media store indexes the file
                // that was just written.
                contentValues.put("_data", imageFile.getAbsolutePath());
                activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        Dialog dialog = new Dialog(activity.hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = LayoutInflater.from(activity.hostActivity).inflate(R.layout.alert_success_save, null);
        // Dialog width is the screen width minus the dimen_30 margin, e.g. 1080px - 90px = 990px.
        int margin = (int) activity.getResources().getDimension(R.dimen.dimen_30);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(AppUtils.getScreenWidth(activity.hostActivity) - margin, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView textView = dialogView.findViewById(R.id.btn_close);
        textView.setTextColor(AppUtils.getAccentColor(activity.hostActivity));
        textView.setOnClickListener(new DismissDialogClickListener(dialog));
        // Back presses cannot close the dialog; only btn_close dismisses it, through
        // DismissDialogClickListener.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Set to this in onCreate; saveQrImage uses it as the context for its dialog and theme
     * lookups.
     */
    public ResultCreateActivity hostActivity;

    /**
     * Branch order matters. A logo takes priority over the null check and the padding flag, and
     * padding applies only without a logo. The last branch returns the stored bitmap itself, not a
     * copy.
     */
    public final Bitmap renderShareBitmap() {
        if (this.hasLogo) {
            Drawable imgLogo = this.logoImage.getDrawable();
            // The logo square is 13.75% of the code width, e.g. 800px * 0.1375 = 110px.
            Bitmap logoBitmap = Bitmap.createBitmap((int) (this.bitmap.getWidth() * 0.1375f), (int) (this.bitmap.getWidth() * 0.1375f), Bitmap.Config.ARGB_8888);
            Canvas logoCanvas = new Canvas(logoBitmap);
            // A null drawable leaves the logo square fully transparent, so the code shows through
            // unchanged.
            if (imgLogo != null) {
                imgLogo.setBounds(0, 0, logoCanvas.getWidth(), logoCanvas.getHeight());
                imgLogo.draw(logoCanvas);
            }
            Bitmap combined = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), this.bitmap.getConfig());
            Canvas canvas = new Canvas(combined);
            canvas.drawBitmap(this.bitmap, new Matrix(), null);
            // Centres the logo: for an 800px code and a 110px logo, the offset is 400 - 55 = 345px
            // on each axis.
            canvas.drawBitmap(logoBitmap, (this.bitmap.getWidth() / 2f) - (logoBitmap.getWidth() / 2f), this.bitmap.getHeight() / 2f - logoBitmap.getHeight() / 2f, null);
            // Resets the on-screen logo view to the resource passed in the extras once the
            // composite is drawn.
            this.logoImage.setImageResource(logoResId);
            return combined;
        } else if (this.bitmap == null) {
            Toast.makeText(this, "Image error", Toast.LENGTH_SHORT).show();
            return null;
        } else if (this.addPadding) {
            // Adds 35dp on every side. If that converts to 105px, a 600px code becomes 810px
            // square.
            int padding = AppUtils.dpToPx(this, 35);
            Bitmap padded = Bitmap.createBitmap(this.bitmap.getWidth() + (padding * 2), this.bitmap.getHeight() + (padding * 2), this.bitmap.getConfig());
            Canvas paddedCanvas = new Canvas(padded);
            // The white fill makes the added border opaque white instead of transparent.
            paddedCanvas.drawColor(Color.WHITE);
            paddedCanvas.drawBitmap(this.bitmap, (float) padding, (float) padding, null);
            return padded;
        } else {
            return this.bitmap;
        }
    }

    @Override
    public final void onBackPressed() {
        // View mode always goes through the view-code interstitial. Otherwise the
        // "is_save_image_qr" preference picks between the rating dialog and the create
        // interstitial.
        if (isViewMode) {
            AdManager manager = AdManager.getInstance(this);
            manager.showInterstitial(this, manager.interstitialConfig.interBackViewCodeId, manager.interstitialConfig.interBackViewCodeValue, () -> finish());
        } else if (!PreferenceStore.getInstance(appContext).getBoolean("is_save_image_qr", false)) {
            AppUtils.showRateAppDialog(this, false, () -> finish());
        } else {
            AdManager manager = AdManager.getInstance(this);
            manager.showInterstitial(this, manager.interstitialConfig.interBackCreateId, manager.interstitialConfig.interBackCreateValue, () -> {
                // Clears the flag before finishing, so a later create result shows the rating
                // dialog unless an image is saved again.
                PreferenceStore.getInstance(appContext).putBoolean("is_save_image_qr", false);
                finish();
            });
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only shareCard registers this activity as its listener; the other buttons use their own
        // listeners.
        if (id != R.id.shareQR) {
            return;
        }
        // The flag is raised on the shared AdManager instance before the share call starts.
        adManager.openAdRequested = true;
        // The share card stays disabled until onResume enables it again.
        this.shareCard.setEnabled(false);
        try {
            // Any exception from rendering or sharing is caught and only printed.
            AppUtils.shareBitmap(this, renderShareBitmap());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate so that every view inflated afterwards uses it.
        int i = ResultHelper.getThemeStyle(this);
        setTheme(i);
        super.onCreate(bundle);
        ResultHelper.getInstance();
        ResultHelper.setFullscreenLayout(this);
        this.hostActivity = this;
        this.appContext = getApplicationContext();
        setContentView(R.layout.activity_result_create);
        // Sizes the status-bar spacer to the real status bar height, which fullscreen layout would
        // otherwise draw under.
        findViewById(R.id.statusBar).setLayoutParams(new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(this)));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Arabic, Persian and Urdu locales get the back icon from the ic_back_ar resource; every
        // other language gets ic_back.
        switch (Locale.getDefault().getLanguage()) {
            case "ar":
            case "fa":
            case "ur":
                toolbar.setNavigationIcon(R.drawable.ic_back_ar);
                break;
            default:
                toolbar.setNavigationIcon(R.drawable.ic_back);
                break;
        }

        toolbar.setTitle(R.string.result);
        toolbar.setNavigationOnClickListener(new ListActionClickListener(this, 1));
        outputImage = findViewById(R.id.outputBitmap);
        logoImage = findViewById(R.id.img_logo);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Any failure here is swallowed, leaving resultData, parsedResult and barcodeFormat at
            // whatever had been assigned before the failure.
            try {
                resultData = extras.getParcelable("dataObject");
                int type = resultData.typeValue;
                final String displayValue = resultData.displayValue;
                final String rawValue = resultData.rawValue;
                parsedResult = AppUtils.buildResultLayout(this, displayValue, rawValue, type);
                barcodeFormat = Integer.parseInt(resultData.valueFormat);
            } catch (Exception unused) {
            }
            // The logo takes effect only when both keys are present; a missing "logo" key leaves
            // hasLogo false.
            if (extras.containsKey("has_logo") && extras.containsKey("logo")) {
                this.hasLogo = extras.getBoolean("has_logo");
                if (this.hasLogo) {
                    this.logoEnabled = true;
                    this.logoResId = extras.getInt("logo");
                }
            }
            if (extras.containsKey("is_view_code")) {
                this.isViewMode = extras.getBoolean("is_view_code");
                if (this.isViewMode) {
                    toolbar.setTitle("");
                }
            }
            if (extras.containsKey("is_add_padding_code")) {
                this.addPadding = extras.getBoolean("is_add_padding_code");
            }
        }
        // Posting to the view defers the layout runnable until the view has been attached.
        this.outputImage.post(new CreateResultLayoutRunnable(this));
        adManager = AdManager.getInstance(this);
        // Outside view mode, a countdown timer handles the banner container. In view mode, the
        // back interstitial is preloaded instead.
        if (!isViewMode) {
            LinearLayout bannerContainer = findViewById(R.id.mBanner);
            countDownTimer = new ResultCreateCountdownTimer(this, bannerContainer);
            countDownTimer.start();
        } else {
            adManager.preloadInterstitial(adManager.interstitialConfig.interBackViewCodeValue, adManager.interstitialConfig.interBackViewCodeId);
        }

        printerButton = findViewById(R.id.printer);
        saveCard = findViewById(R.id.save_qr);
        shareCard = findViewById(R.id.shareQR);
        saveCard.setCardBackgroundColor(ColorStateList.valueOf(AppUtils.getAccentColor(this)));
        shareCard.setCardBackgroundColor(ColorStateList.valueOf(AppUtils.getAccentColor(this)));
        titleText = findViewById(R.id.title_result);
        resultLayout = findViewById(R.id.result);
        // The stored payload has its quotes escaped as &' (AppUtils.escapeQuotes); the code holds real quotes.
        final String qrText = resultData.rawValue.replaceAll("&'", "\"");
        // Called on the main thread, runOnUiThread runs the loader immediately, before the result
        // view below is added.
        runOnUiThread(new QrBitmapLoader(this, qrText));
        resultLayout.addView(parsedResult.view);
        int resultType = resultData.typeValue;
        if (resultType == 4 || resultType == 7 || resultType == 8) {
            resultLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // Any format other than 256 or 16 centres the layout and replaces the title with
        // AppUtils.barcodeFormatName, e.g. 256 keeps the "result" title.
        if (barcodeFormat != 256 && barcodeFormat != 16) {
            resultLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            titleText.setText(AppUtils.barcodeFormatName(this.barcodeFormat));
        }
        printerButton.setOnClickListener(new PrintResultClickListener(this));
        saveCard.setOnClickListener(new SaveImageClickListener(this));
        shareCard.setOnClickListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The timer exists only outside view mode. Cancelling it stops its callbacks after the
        // activity is destroyed.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-enables the share card that onClick disabled, once the user returns to this screen.
        this.shareCard.setEnabled(true);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Reapplied on every start so the navigation bar follows the current night mode.
        ResultHelper.applyNightNavBar(this);
    }
}
