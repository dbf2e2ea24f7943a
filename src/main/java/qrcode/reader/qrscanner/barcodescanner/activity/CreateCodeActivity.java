/*
 * Collects user input for one kind of QR code and turns it into a QR payload plus a history
 * record, then opens the result screen. onCreate reads the kind from the launching intent: a
 * shared plain-text SEND gives URL or text, otherwise the "type" extra. It then reshapes one
 * shared layout by relabelling the input fields and collapsing unused rows to zero height. A tap
 * on the generate card runs onClick, which builds two strings from the same fields: a standard
 * encoded payload for the code and a "<,;>"-joined field list for history. Lifecycle callbacks
 * re-arm the generate listener, hide the keyboard, cancel the ad timer and react to keyboard
 * visibility through onStateChanged.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import app.ads.AdManager;
import app.billing.AppUtils;
import app.billing.HistoryItem;
import common.QRResult;
import app.billing.ResultHelper;
import app.gallery.StateChangeListener;

import insets.WindowInsetsHandler;

import app.handlers.AdLoadTimer;
import app.handlers.AppendDotComClickListener;
import app.handlers.AppendHttpClickListener;
import app.handlers.CreateCodeDispatchClickListener;
import app.handlers.CreateCodeFieldFocusListener;
import app.handlers.CreateCodeTemplateClickListener;
import app.handlers.CreateCodeTextFocusListener;
import app.handlers.HideKeyboardClickListener;
import app.handlers.KeyboardLayoutMonitor;
import app.handlers.NoSpaceTextWatcher;
import app.handlers.ScrollToBottomRunnable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.mlkit.vision.barcode.common.Barcode;

import app.prefs.PreferenceStore;

import java.util.Locale;

import qrcode.reader.qrscanner.barcodescanner.R;

import app.listeners.ImageClickListener;

/**
 * Acts as its own click listener for the generate card and as the StateChangeListener handed to
 * KeyboardLayoutMonitor, so keyboard show and hide events arrive in onStateChanged.
 */
public class CreateCodeActivity extends AppCompatActivity implements View.OnClickListener, StateChangeListener {

   /**
    * Primary field for every type; its text is the only one checked for blankness before
    * generating.
    */
   public EditText inputText ;
    public EditText inputText2;
    public EditText inputText3;
    public EditText inputText4;
    /**
     * Organisation and note fields, used only by the contact type, where they feed the vCard ORG
     * and NOTE lines.
     */
    public EditText org,note;
    public CardView generateBtn;
    public Spinner wifiType;
    /**
     * Input rows that onCreate shows or hides per type; a hidden row gets height 0 and zero
     * margins rather than a visibility change.
     */
    public RelativeLayout inputLayout, inputLayout2,inputLayout3,inputLayout4,inputLayout5,inputLayout6,inputLayout7 ;
    /**
     * hiddenKeyboard is the tap target that dismisses the soft keyboard and is shown only while
     * the keyboard is up; imgAddLogoUrl replaces the logo checkbox for URLs.
     */
    public ImageView hiddenKeyboard,imgAddLogoUrl;
    /**
     * Row of suggestion buttons shown only for the URL type.
     */
    public LinearLayout layoutSuggest;
    public Button suggest1, suggest2;
    public AdLoadTimer adLoadTimer;
    /**
     * Selects both the form layout and the payload format: 9 Wi-Fi, 1 contact, 6 SMS, 2 email, 7
     * plain text, 4 phone, 8 URL. It stays 7 when the intent has neither an action/type pair nor
     * extras; with extras but no "type" key it becomes -1, which matches no case in either switch.
     */
    public int type = 7;
    /**
     * Encoded payload for the code itself, such as a WIFI: or MATMSG: string, as opposed to the
     * history field list built in onClick.
     */
    public String content;
    /**
     * Self-reference kept for calls that need an Activity, such as starting the result screen.
     */
    public CreateCodeActivity activity;
    /**
     * Application context, used for toasts, preferences and theme lookups so they do not hold the
     * activity.
     */
    public Context context;
    /**
     * Drawable chosen per type in onCreate and passed to the result screen as the logo to embed
     * when the logo box is checked.
     */
    public int logoResId;
    public AppCompatCheckBox ckbLogo;
    /**
     * Extras of the launching intent, kept only when it was not a SEND share.
     */
    public Bundle savedExtras;
    /**
     * When true, the form scrolls to the bottom after the keyboard hides; it starts false and is
     * not set anywhere in this class.
     */
    public boolean scrollOnShow = false;
    public ScrollView scroll;
    public TextView txtHeader;
    public ImageView imgHeader;

    @Override
    public void onClick(View v) {
        // Only the generate card is handled here; other views use their own listener objects.
        if (v.getId() == R.id.generate_btn) {
            // Validation checks only the first field, so for example an SMS with a number but an
            // empty message still generates.
            if (!AppUtils.isBlank(inputText.getText().toString())) {
                // Detaching the listener blocks a second tap from starting a duplicate result
                // screen; onResume attaches it again when the user returns.
                generateBtn.setOnClickListener(null);
                String content = inputText.getText().toString();
                // Assigned before the switch because the phone branch prefixes this value and the
                // text branch reuses it unchanged.
                this.content = content;
                // this.content holds the code payload, content the fields joined with "<,;>" for history
                switch (type) {
                    case 9:
                        String result;

                        String secure = "";
                        // Spinner position 0 maps to WPA, 1 to WEP and any other position to
                        // "None". For example, SSID "Home", password "abc" and position 0 give
                        // "WIFI:S:Home;T:WPA;P:abc;;".
                        if (wifiType.getSelectedItemPosition() == 0) {
                            secure = "WPA";
                        } else if (wifiType.getSelectedItemPosition() == 1) {
                            secure = "WEP";
                        } else {
                            secure = "None";
                        }
                        if (secure.equals("")){
                            result = "WIFI:S:"
                                    + inputText.getText().toString();
                        }else{
                            result = "WIFI:S:"
                                    + inputText.getText().toString()
                                    + ";T:"+secure;
                        }
                        result = result
                                + ";P:"
                                + inputText2.getText().toString()
                                + ";;";

                        this.content = result;

                        // History keeps SSID, password and security label in that order, for
                        // example "Home<,;>abc<,;>WPA".
                        content = inputText.getText().toString() + "<,;>" + inputText2.getText().toString() + "<,;>" + secure;
                        break;
                    case 1:
                        // Builds a vCard 3.0 text with name, phone, email, address, organisation
                        // and note on separate lines; empty fields still produce their line with
                        // nothing after the colon.
                        String contact = "BEGIN:VCARD\nVERSION:3.0\n" + "N:" + inputText.getText().toString() +
                                "\nTEL:" + inputText2.getText().toString() +
                                "\nEMAIL:" + inputText4.getText().toString() +
                                "\nADR:" + inputText3.getText().toString() +
                                "\nORG:" + org.getText().toString() +
                                "\nNOTE:" + note.getText().toString() +
                                "\nEND:VCARD";

                        this.content = contact;
                        // The history order is name, phone, address, email, organisation, a
                        // single-space placeholder, note, then a trailing single-space field; this
                        // positional order differs from the vCard line order.
                        content = inputText.getText().toString()
                                + "<,;>" + inputText2.getText().toString()
                                + "<,;>" + inputText3.getText().toString()
                                + "<,;>" + inputText4.getText().toString()
                                + "<,;>" + org.getText().toString()
                                + "<,;> "
                                + "<,;>" + note.getText().toString()
                                + "<,;> ";
                        break;
                    case 6:
                        // Encodes as SMSTO:number:message, for example "SMSTO:12345:hi"; the
                        // history keeps number and message as two fields.
                        this.content = "SMSTO:" + inputText.getText().toString() + ":" + inputText2.getText().toString();
                        content = inputText.getText().toString() + "<,;>" + inputText2.getText().toString();
                        break;
                    case 2:
                        this.content = "MATMSG:TO:" + inputText.getText().toString()
                                + ";SUB:" + inputText2.getText().toString() + ";BODY:"
                                + inputText3.getText().toString() + ";;";

                        String body = inputText3.getText().toString();
                        // A blank body is stored in history as a single space, so the third "<,;>"
                        // field is never empty.
                        if (AppUtils.isBlank(body)) {
                            body = " ";
                        }

                        content = inputText.getText().toString()
                                + "<,;>" + inputText2.getText().toString()
                                + "<,;>" + body;
                        break;
                    case 7:
                        // Plain text needs no encoding: the payload and the history content are
                        // the same text.
                        this.content = content;
                        break;
                    case 4:
                        // Relies on this.content already holding the typed number, so "12345"
                        // becomes "TEL:12345" while history keeps the bare number.
                        this.content = "TEL:" + this.content;
                        content = inputText.getText().toString();
                        break;
                    case 8:
                        if (!content.contains("https://") && !content.contains("http://") && !content.contains("www.")) {
                            content = "http://" + content;
                        }
                        this.content = content;
                        break;
                }
                // Both strings go through the same quote escaping before they are stored in the
                // history item, tagged with the QR format code.
                String escapedContent = AppUtils.escapeQuotes(content);
                String escapedCodeContent = AppUtils.escapeQuotes(this.content);
                HistoryItem historyItem = new HistoryItem(escapedContent, type, escapedCodeContent, String.valueOf(Barcode.FORMAT_QR_CODE));

                // Keeps a running count of generated codes in preferences; note that putInt takes
                // the value before the key.
                int countQrCreate = PreferenceStore.getInstance(context).getInt("count_create_qr");
                countQrCreate +=1;
                PreferenceStore.getInstance(context).putInt(countQrCreate ,"count_create_qr");

                // Opens the result screen with the history item, whether the logo box is checked,
                // and this type's logo drawable.
                ResultHelper.getInstance().startResultActivity(activity, historyItem, ckbLogo.isChecked(), logoResId,false,false);
                Toast.makeText(context, R.string.menu_generate_success, Toast.LENGTH_LONG).show();
            } else {
                // Shown for every type when the first field is blank, whatever the type's own hint
                // says.
                Toast.makeText(context, R.string.type_here_email_content, Toast.LENGTH_SHORT).show();
            }
        }
    }




    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick up its attributes.
        setTheme(ResultHelper.getThemeStyle(this));
        super.onCreate(savedInstanceState);

        ResultHelper.getInstance().setFullscreenLayout(this);
        activity = this;
        context = getApplicationContext();
        // The ad timer starts as soon as the screen is created and is cancelled in onDestroy.
        adLoadTimer = new AdLoadTimer(this, AdManager.getInstance(this));
        adLoadTimer.start();
        setContentView(R.layout.activity_create_code);

        View statusBar = findViewById(R.id.statusBar);
        // Sizes the placeholder view under the app bar to the status bar height, since the layout
        // is drawn full screen.
        statusBar.setLayoutParams(new AppBarLayout.LayoutParams(AppUtils.getStatusBarLayoutParams(this)));

        LinearLayout mainLayout = findViewById(R.id.main_layout);
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, new WindowInsetsHandler());


        QRResult receivedQRResult = null;
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // A SEND share of text/plain picks URL or text from the shared string; any other intent
        // with an action and a MIME type is ignored and the type stays 7.
        if (action != null && type != null) {
            if (action.equalsIgnoreCase("android.intent.action.SEND") && type.equalsIgnoreCase("text/plain")) {
                QRResult qrResult = new QRResult();
                String sharedText = intent.getStringExtra("android.intent.extra.TEXT");
                if (AppUtils.isUrl(sharedText)) {
                    this.type = 8;
                    // URLs are normalised through toUri before being stored for prefilling the
                    // field.
                    qrResult.url = AppUtils.toUri(sharedText).toString();
                } else {
                    this.type = 7;
                    qrResult.text = sharedText;
                }
                receivedQRResult = qrResult;
            }
        } else {
            // Reached only when the intent lacks an action or a MIME type; the form type then
            // comes from the "type" extra.
            savedExtras = intent.getExtras();
            if (savedExtras != null) {
                // Any exception while reading the extras is swallowed, leaving type at its prior
                // value.
                try {
                    savedExtras.getInt("key", 4);
                    this.type = savedExtras.getInt("type", -1);
                } catch (Exception ex) {
                }
            }
        }


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        String lang = Locale.getDefault().getLanguage();
        int navigationIcon;
        // Arabic, Persian and Urdu locales get a mirrored back arrow; every other language uses
        // the default one.
        switch (lang) {
            case "ar": // Arabic
            case "fa": // Persian
            case "ur": // Urdu
                navigationIcon = R.drawable.ic_back_ar;
                break;
            default:
                navigationIcon = R.drawable.ic_back;
        }
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setTitle(R.string.title_fragment_create_qr);
        // The up arrow goes through the shared dispatch listener with action index 0 instead of
        // the default up navigation.
        toolbar.setNavigationOnClickListener(new CreateCodeDispatchClickListener(0, this));

        // widget
        txtHeader = findViewById(R.id.txtHeader);
        imgHeader = findViewById(R.id.imgHeader);
        imgHeader.setBackgroundResource(ResultHelper.getThemeDrawable(context));
        // Tints the header icon with the theme accent colour, the same colour used for the
        // generate card.
        imgHeader.setImageTintList(ColorStateList.valueOf(AppUtils.getAccentColor(activity)));


        inputText = findViewById(R.id.inputText);
        inputText2 = findViewById(R.id.inputText2);
        inputText3 = findViewById(R.id.inputText3);
        inputText4 = findViewById(R.id.inputText4);
        org = findViewById(R.id.org);
        note = findViewById(R.id.note);

        inputLayout = findViewById(R.id.inputLayout);
        inputLayout2 = findViewById(R.id.inputLayout2);
        inputLayout3 = findViewById(R.id.inputLayout3);
        inputLayout4 = findViewById(R.id.inputLayout4);
        inputLayout5 = findViewById(R.id.inputLayout5);
        inputLayout6 = findViewById(R.id.inputLayout6);
        inputLayout7 = findViewById(R.id.inputLayout7);

        imgAddLogoUrl = findViewById(R.id.img_add_logo_url);

        ckbLogo = findViewById(R.id.ckb_logo);
        // Forces right-to-left layout on the logo checkbox whatever the locale, which mirrors
        // where its box sits relative to its label.
        ViewCompat.setLayoutDirection(ckbLogo, ViewCompat.LAYOUT_DIRECTION_RTL);

        generateBtn = findViewById(R.id.generate_btn);
        generateBtn.setCardBackgroundColor(ColorStateList.valueOf(AppUtils.getAccentColor(this)));

        wifiType = findViewById(R.id.wifi_type);
        hiddenKeyboard = findViewById(R.id.hiddinKeyboard);
        layoutSuggest = findViewById(R.id.layoutSuggest);
        suggest1 = findViewById(R.id.suggest1);
        suggest2 = findViewById(R.id.suggest2);

         scroll = findViewById(R.id.scroll);

        // type
        switch (this.type) {
            case 9:
                logoResId = R.drawable.ic_logo_wifi;
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                imgHeader.setImageResource(R.drawable.ic_wifi);
                txtHeader.setText(R.string.text_tab_item_create_wifi);
                inputText.setHint(R.string.type_here_wifi_ssid);
                inputText.setInputType(InputType.TYPE_CLASS_TEXT);
                inputText2.setHint(R.string.type_here_wifi_password);
                inputText2.setTextSize(18);
                inputText2.setInputType(InputType.TYPE_CLASS_TEXT);

                // The -1 width is MATCH_PARENT; the height is copied from the first input row so
                // every visible row matches it.
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, inputLayout.getLayoutParams().height);
                params.setMargins(0, 40, 0, 0);
                inputLayout2.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout3.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout4.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, inputLayout.getLayoutParams().height);
                params.setMargins(0, 40, 0, 0);
                inputLayout5.setLayoutParams(params);
                break;
            case 1:
                logoResId = R.drawable.ic_logo_contact;
                imgHeader.setImageResource(R.drawable.ic_contact);
                txtHeader.setText(R.string.text_tab_item_create_contact);
                inputText.setHint(R.string.type_here_name);
                inputText.setInputType(InputType.TYPE_CLASS_TEXT);

                inputText2.setHint(R.string.type_here_sms_phone_number);
                inputText2.setInputType(InputType.TYPE_CLASS_PHONE);

                inputText3.setHint(R.string.type_here_address);
                inputText3.setInputType(InputType.TYPE_CLASS_TEXT);

                inputText4.setHint(R.string.type_here_email);
                inputText4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                params = new LinearLayout.LayoutParams(-1, inputLayout.getLayoutParams().height);
                params.setMargins(0, 40, 0, 0);
                inputLayout2.setLayoutParams(params);
                ViewGroup.MarginLayoutParams rowParams = new LinearLayout.LayoutParams(-1, inputLayout.getLayoutParams().height );
                rowParams.setMargins(0, 40, 0, 0);
                inputLayout3.setLayoutParams(rowParams);
                rowParams = new LinearLayout.LayoutParams(-1, inputLayout.getLayoutParams().height );
                rowParams.setMargins(0, 40, 0, 0);
                inputLayout4.setLayoutParams(rowParams);
                rowParams = new LinearLayout.LayoutParams(-1, 0);
                rowParams.setMargins(0, 0, 0, 0);
                inputLayout5.setLayoutParams(rowParams);
                rowParams = new LinearLayout.LayoutParams(-1, inputLayout.getLayoutParams().height );
                rowParams.setMargins(0, 40, 0, 0);
                inputLayout6.setLayoutParams(rowParams);
                rowParams = new LinearLayout.LayoutParams(-1, inputLayout.getLayoutParams().height );
                rowParams.setMargins(0, 40, 0, 0);
                inputLayout7.setLayoutParams(rowParams);
                break;
            case 6:
                logoResId = R.drawable.ic_logo_sms;
                imgHeader.setImageResource(R.drawable.ic_chat);
                txtHeader.setText(R.string.text_tab_item_create_message);
                inputText.setHint(R.string.type_here_sms_phone_number);
                inputText.setInputType(InputType.TYPE_CLASS_PHONE);

                inputText2.setHint(R.string.type_here_sms_text);
                inputText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);

                // The SMS message row is three rows tall to fit multi-line text.
                params = new LinearLayout.LayoutParams(-1, inputLayout.getLayoutParams().height * 3);
                params.setMargins(0, 40, 0, 0);
                inputLayout2.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout3.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout4.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout5.setLayoutParams(params);
                break;
            case 2:
                logoResId = R.drawable.ic_logo_email;
                imgHeader.setImageResource(R.drawable.ic_mail);
                txtHeader.setText(R.string.text_tab_item_create_email);

                inputText.setHint(R.string.type_here_email);
                inputText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                inputText2.setHint(R.string.type_here_email_subject);
                inputText2.setInputType(InputType.TYPE_CLASS_TEXT);

                inputText3.setHint(R.string.type_here_email_content);
                inputText3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

                params = new LinearLayout.LayoutParams(-1, inputLayout.getLayoutParams().height);
                params.setMargins(0, 40, 0, 0);
                inputLayout2.setLayoutParams(params);
                // The email body row is three rows tall, while the subject row keeps the normal
                // height.
                params = new LinearLayout.LayoutParams(-1, inputLayout.getLayoutParams().height * 3);
                params.setMargins(0, 40, 0, 0);
                inputLayout3.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout4.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout5.setLayoutParams(params);
                break;
            case 7:
                logoResId = R.drawable.ic_logo_text;
                imgHeader.setImageResource(R.drawable.ic_document);
                txtHeader.setText(R.string.txt_note_document);
                inputText.setHint(R.string.type_here_text);
                inputText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
                inputText.requestFocus();

                // Text mode gives the single field a fixed 300-pixel height and collapses every
                // other row.
                params = new LinearLayout.LayoutParams(-1, 300);
                inputLayout.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout2.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout3.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout4.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout5.setLayoutParams(params);

                // Shared text reaches only the text and URL cases, the only types the SEND branch
                // assigns.
                if(receivedQRResult != null){
                    inputText.setText(receivedQRResult.text);
                }
                break;
            case 4:
                logoResId = R.drawable.ic_logo_phone;
                imgHeader.setImageResource(R.drawable.ic_call);
                txtHeader.setText(R.string.txt_note_phone);
                inputText.setHint(R.string.type_here_sms_phone_number);
                inputText.setInputType(InputType.TYPE_CLASS_PHONE);
                inputText.setLines(1);
                inputText.requestFocus();

                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout2.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout3.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout4.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout5.setLayoutParams(params);

                break;
            case 8:
                // URLs swap the logo checkbox for an add-logo image handled by ImageClickListener
                // with action 1.
                ckbLogo.setVisibility(View.GONE);
                imgAddLogoUrl.setVisibility(View.VISIBLE);

                logoResId = R.drawable.ic_logo_url;
                imgAddLogoUrl.setOnClickListener(new ImageClickListener(1, this));

                // Attaches the no-space watcher and the two suggestion buttons, which add an http
                // prefix and a .com suffix, only in URL mode.
                inputText.addTextChangedListener(new NoSpaceTextWatcher(this));
                suggest1.setOnClickListener(new AppendHttpClickListener(this));
                suggest2.setOnClickListener(new AppendDotComClickListener(this));

                imgHeader.setImageResource(R.drawable.ic_url);
                txtHeader.setText(R.string.text_tab_item_create_url);
                inputText.setHint(R.string.type_here_url);
                inputText.setInputType(InputType.TYPE_CLASS_TEXT);
                layoutSuggest.setVisibility(View.VISIBLE);

                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout2.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout3.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout4.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(-1, 0);
                params.setMargins(0, 0, 0, 0);
                inputLayout5.setLayoutParams(params);

                // Keeps the suggestion row's own height and separates it from the field with a
                // 60-pixel top margin.
                params = new LinearLayout.LayoutParams(-1, layoutSuggest.getLayoutParams().height);
                params.setMargins(0, 60, 0, 0);
                layoutSuggest.setLayoutParams(params);

                if(receivedQRResult != null){
                    inputText.setText(receivedQRResult.url);
                }
                break;
        }

        inputText.requestFocus();
        // Puts the cursor after any prefilled shared text so typing continues at its end.
        inputText.setSelection(inputText.getText().length());


        hiddenKeyboard.setOnClickListener(new HideKeyboardClickListener(this));
        // The note and organisation fields get separate focus listeners; these two fields are used
        // only by the contact form.
        note.setOnFocusChangeListener(new CreateCodeTextFocusListener(this));

        org.setOnFocusChangeListener(new CreateCodeFieldFocusListener(this));

            // The first child of the content frame is the inflated layout root, whose global
            // layout changes reveal keyboard visibility.
            final View activityRootView = ((ViewGroup)
                    findViewById(android.R.id.content)
            ).getChildAt(0);

        activityRootView
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new KeyboardLayoutMonitor(activityRootView, this));

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Closes the soft keyboard when the screen loses the foreground; if no view has focus
        // there is no window token to use and nothing is done.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        if (null != focusedView) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Binds a template view to a listener that carries its index, the URL flag and the dialog it
     * belongs to.
     */
    public final void setTemplateClick(int index, Dialog dialogTemplate, View v, boolean isUrl) {
        v.setOnClickListener(new CreateCodeTemplateClickListener(this, index, isUrl, dialogTemplate));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the contact pick. The query asks for the "data1" column, which for
        // phone rows is the number, and the display name; only the first returned row is read.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Uri contactUri = data.getData();
                String[] projection = new String[]{"data1", "display_name"};
                Cursor cursor = activity.getContentResolver().query(contactUri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int numberColumn = cursor.getColumnIndex("data1");
                    int nameColumn = cursor.getColumnIndex("display_name");
                    String phoneNumber = cursor.getString(numberColumn);
                    String contactName = cursor.getString(nameColumn);
                    cursor.close();
                    // SMS takes only the number and contact takes both name and number; any other
                    // type discards the picked contact.
                    switch (this.type) {
                        case 6:
                            inputText.setText(phoneNumber);
                            break;
                        case 1:
                            inputText.setText(contactName);
                            inputText2.setText(phoneNumber);
                            break;
                        default:
                            return;

                    }
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back simply finishes the screen, skipping the superclass handling.
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The timer may be null if creation failed before it was built, hence the check.
        if (adLoadTimer != null) {
            adLoadTimer.cancel();
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public final void onResume() {
        super.onResume();
        // The generate card is first given its listener here rather than in onCreate. This also
        // restores it after onClick removes it; the null check guards the case where the views
        // were never bound.
        if (generateBtn != null) {
            generateBtn.setOnClickListener(this);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Applies the night navigation bar colours each time the screen becomes visible.
        ResultHelper.applyNightNavBar(this);
    }

    @Override
    public final void onStateChanged(boolean isShown) {
        if (isShown) {
            hiddenKeyboard.setVisibility(View.VISIBLE);
        } else {
            if (scrollOnShow) {
                scroll.post(new ScrollToBottomRunnable(this));
            }
            hiddenKeyboard.setVisibility(View.GONE);
        }
    }
}
