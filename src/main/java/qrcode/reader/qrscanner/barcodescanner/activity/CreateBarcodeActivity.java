/*
 * Lets the user type the content for a new barcode whose format arrives as an integer "type"
 * extra, choosing between a multi-line box and a single-line box with a length counter. onCreate
 * sets up the ads, the toolbar and the input views, then uses the type to pick which input is
 * visible. For the single-line formats in the last branch, a TextWatcher sends every edit through
 * limitInput, which updates the counter and cuts text that is too long. A global-layout listener
 * on the root view is given this activity as its StateChangeListener, and onStateChanged shows or
 * hides the button that closes the keyboard.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import actions.ButtonClickListener;
import app.ads.AdManager;
import app.billing.AppUtils;
import app.billing.ResultHelper;
import app.gallery.StateChangeListener;
import app.handlers.GalleryClickListener;
import app.handlers.KeyboardVisibilityListener;

import app.ads.BannerConfig;
import app.ads.NativeNewConfig;

import java.util.Locale;

import qrcode.reader.qrscanner.barcodescanner.R;

public class CreateBarcodeActivity extends AppCompatActivity implements StateChangeListener {
    public Context appContext;
    public CreateBarcodeActivity activity;
    public TextView counterLabel, headerLabel;
    public EditText singleLineInput, multiLineInput;
    public ImageView clearButton;
    public RelativeLayout singleLineLayout;
    /**
     * Format code read from the "type" extra. It stays 0 when the intent has no extras and becomes
     * -1 when extras exist without that key; both values fall to the final else branch in onCreate
     * and to the default label in limitInput.
     */
    public int barcodeType;
    public CardView generateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView so the inflated views
        // pick up its attributes.
        setTheme(ResultHelper.getThemeStyle(this));
        super.onCreate(savedInstanceState);
        ResultHelper.getInstance().setFullscreenLayout(this);
        activity = this;
        appContext = getApplicationContext();

        setContentView(R.layout.activity_create_barcode);
        LinearLayout bannerLayout = findViewById(R.id.mBanner);
        AdManager adManager = AdManager.getInstance(this);
        BannerConfig bannerConfig = adManager.bannerConfig;
        NativeNewConfig adConfig = adManager.nativeNewConfig;
        // The native ad is requested only when the config names the native type for this screen;
        // the banner below is requested every time.
        if (adConfig.createCodeType.equals("native")) {
            adManager.loadNative(3, adConfig.createCodeId, null);
        }
        adManager.loadBanner(bannerLayout, bannerConfig.createBarcodeId);

        // The first child of the content frame is the root of the inflated layout, and the
        // keyboard listener is called on each of its layout passes.
        final View baseLayout = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        baseLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(baseLayout, this));

        singleLineInput = findViewById(R.id.edSingleLine);
        multiLineInput = findViewById(R.id.edMultiLine);
        clearButton = findViewById(R.id.hiddinKeyboard);
        generateButton = findViewById(R.id.generate_btn);
        generateButton.setCardBackgroundColor(ColorStateList.valueOf(AppUtils.getAccentColor(this)));
        singleLineLayout = findViewById(R.id.lb_single_line);
        counterLabel = findViewById(R.id.lbl_text);
        headerLabel = findViewById(R.id.txtHeader);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Arabic, Persian and Urdu get the mirrored back arrow because they are right-to-left
        // languages; every other language uses the default arrow.
        switch (Locale.getDefault().getLanguage()) {
            case "ar":
            case "fa":
            case "ur":
                myToolbar.setNavigationIcon(R.drawable.ic_back_ar);
                break;
            default:
                myToolbar.setNavigationIcon(R.drawable.ic_back);
                break;
        }
        myToolbar.setTitle(R.string.text_lbl_barcode);
        myToolbar.setNavigationOnClickListener(new GalleryClickListener(0, this));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                barcodeType = extras.getInt("type", -1);
            } catch (Exception ignored) {}
        }
        headerLabel.setText(AppUtils.barcodeFormatName(barcodeType));

        // Types 1, 2, 4, 16, 2048 and 4096 use the multi-line box, and 8 uses the single-line box
        // without a counter. Any other value gets the single-line box with limited edits, and only
        // that branch attaches the watcher, so limitInput never trims the multi-line box.
        if (barcodeType == 1 || barcodeType == 2 || barcodeType == 4) {
            multiLineInput.setVisibility(View.VISIBLE);
        } else if (barcodeType == 8) {
            singleLineLayout.setVisibility(View.VISIBLE);
            counterLabel.setVisibility(View.GONE);
        } else if (barcodeType == 16 || barcodeType == 2048 || barcodeType == 4096) {
            multiLineInput.setVisibility(View.VISIBLE);
        } else {
            singleLineLayout.setVisibility(View.VISIBLE);
            singleLineInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    limitInput(s);
                }
                @Override
                public void afterTextChanged(Editable s) {}
            });
        }

        // Runs once with empty text so the counter starts at zero over the type's limit before
        // anything is typed, for example 0/12 for type 512.
        limitInput("");
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden through the focused view's window token; with nothing
                // focused, only the button itself is hidden.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View focusedView = activity.getCurrentFocus();
                if (focusedView != null) {
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                clearButton.setVisibility(View.GONE);
            }
        });

        generateButton.setOnClickListener(new ButtonClickListener(1, this));
    }



    /**
     * Maps the type to a maximum length: 32 allows 13, 64 allows 8, 128 allows 16, 512 allows 12
     * and 1024 allows 8. Any other type leaves the label at 0/13 and never trims. Blank text
     * counts as length 0, so typing only spaces still shows zero over the limit.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    public void limitInput(CharSequence charSequence) {
        String text;
        int length;
        boolean isEmpty = AppUtils.isBlank(charSequence.toString());
        String trimmedText = "";
        if (isEmpty) {
            length = 0;
            text = "";
        } else {
            length = charSequence.length();
            text = charSequence.toString();
        }
        // Fixed-length types show a counter and cut longer input; other types keep the default label
        String counterText = "0/13";
        boolean trimmed = false;
        if (barcodeType != 32) {
            if (barcodeType != 64) {
                if (barcodeType != 128) {
                    if (barcodeType != 512) {
                        if (barcodeType == 1024) {
                            if (length <= 8) {
                                counterText = length + "/8";
                                trimmedText = text;
                            } else {
                                // Example for type 1024: pasting 123456789 gives length 9, so the
                                // text is cut to 12345678 and marked as trimmed, while the counter
                                // text stays at its default for this pass.
                                trimmedText = text.substring(0, 8);
                                trimmed = true;
                            }
                        }
                    } else if (length <= 12) {
                        counterText = length + "/12";
                        trimmedText = text;
                    } else {
                        trimmedText = text.substring(0, 12);
                        trimmed = true;
                    }
                } else if (length <= 16) {
                    counterText = length + "/16";
                    trimmedText = text;
                } else {
                    trimmedText = text.substring(0, 16);
                    trimmed = true;
                }
            } else if (length <= 8) {
                counterText = length + "/8";
                trimmedText = text;
            } else {
                trimmedText = text.substring(0, 8);
                trimmed = true;
            }
        } else if (length <= 13) {
            counterText = length + "/13";
            trimmedText = text;
        } else {
            trimmedText = text.substring(0, 13);
            trimmed = true;
        }
        counterLabel.setText(counterText);
        if (trimmed) {
            // setText fires the same TextWatcher, so limitInput runs again on the cut text. That
            // text is now within the limit, so the second pass sets the counter, for example 8/8,
            // and does not trim again, which ends the re-entry.
            singleLineInput.setText(trimmedText);
            // Places the cursor after the last kept character so typing carries on at the end.
            singleLineInput.setSelection(singleLineInput.getText().length());
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * True shows the keyboard-closing button and false hides it; the listener attached in onCreate
     * is handed this activity to call.
     */
    @Override
    public void onStateChanged(boolean hasFocus) {
        if (hasFocus) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }
}
