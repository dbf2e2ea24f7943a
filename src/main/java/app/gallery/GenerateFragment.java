/*
 * Builds the create tab of the main activity. It has a list of content types that open the QR code
 * creator, a list of barcode formats that open the barcode creator, a clipboard shortcut and a
 * guide marker. onClick maps the tapped view id to an int, stores it in the type field and passes
 * it to the chosen creator under the extra key "type". A WindowFocusListener built around this
 * fragment is registered when the view is built and removed in onDestroyView. onCreate must run
 * first, since every handler uses the cached MainActivity.
 */
package app.gallery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

import app.ads.AdManager;
import app.billing.AppUtils;
import app.billing.ResultHelper;
import app.handlers.DismissDialogClickListener;
import app.handlers.ListActionClickListener;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.CreateBarcodeActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.CreateCodeActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;

public class GenerateFragment extends Fragment implements View.OnClickListener {
    public MainActivity mainActivity;
    /**
     * The eight icons img_1 to img_8, all given the theme's item background and tinted with the
     * accent color in onCreateView.
     */
    public final ImageView[] imageViews = new ImageView[8];
    /**
     * Accent color of the main activity, read when the view is built and applied to every icon in
     * imageViews.
     */
    public int tintColor;
    public LinearLayout textButton, contactButton, urlButton, emailButton, wifiButton,smsButton, phoneButton, clipboardLayout;
    public RelativeLayout guideLayout;
    public ImageView activeIcon;
    public TextView clipboardText;
    /**
     * Kept so the same instance that was registered can be removed in onDestroyView.
     */
    public WindowFocusListener focusListener;
    public Context context;
    /**
     * The last code type chosen in onClick. Its numbers come from two separate tables, so the same
     * value means different things to the two creators: 2 is email for the QR code creator and
     * Code 39 for the barcode creator.
     */
    public int type;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        context = getContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generate, container, false);
        final View linearLayout = view.findViewById(R.id.statusBar);
        // Sizes the status bar placeholder to the real status bar height so the content starts
        // below it.
        AppBarLayout.LayoutParams layoutParams = new   AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(mainActivity));
        linearLayout.setLayoutParams(layoutParams);

       tintColor = AppUtils.getAccentColor(mainActivity);

        imageViews[0] = view.findViewById(R.id.img_1);
        imageViews[1] = view.findViewById(R.id.img_2);
        imageViews[2] = view.findViewById(R.id.img_3);
        imageViews[3] = view.findViewById(R.id.img_4);
        imageViews[4] = view.findViewById(R.id.img_5);
        imageViews[5] = view.findViewById(R.id.img_6);
        imageViews[6] = view.findViewById(R.id.img_7);
        imageViews[7] = view.findViewById(R.id.img_8);
        // One background resource, chosen from the current theme, is shared by all eight icons.
        int selectedItemBackground = ResultHelper.getThemeDrawable(context);
        for (ImageView imageView : imageViews) {
            imageView.setBackgroundResource(selectedItemBackground);
            imageView.setImageTintList(ColorStateList.valueOf(tintColor));
        }

        textButton = view.findViewById(R.id.text_btn);
        contactButton = view.findViewById(R.id.contact_btn);
        urlButton = view.findViewById(R.id.url_btn);
        emailButton = view.findViewById(R.id.email_btn);
        wifiButton = view.findViewById(R.id.wifi_btn);
        smsButton = view.findViewById(R.id.sms_btn);
        phoneButton = view.findViewById(R.id.phone_btn);

        clipboardText = view.findViewById(R.id.content_clipboard);
        clipboardLayout = view.findViewById(R.id.clipboard);
        guideLayout = view.findViewById(R.id.isGuide);
        activeIcon = view.findViewById(R.id.isActive);

        // The seven content types share this fragment as their listener, and onClick tells them
        // apart by view id.
        textButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        urlButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        wifiButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);

        // The twelve barcode formats share the same listener and are handled by the second switch
        // in onClick.
        view.findViewById(R.id.ean_8_btn).setOnClickListener(this);
        view.findViewById(R.id.ean_13_btn).setOnClickListener(this);
        view.findViewById(R.id.upc_e_btn).setOnClickListener(this);
        view.findViewById(R.id.upc_a_btn).setOnClickListener(this);
        view.findViewById(R.id.code39_btn).setOnClickListener(this);
        view.findViewById(R.id.code93_btn).setOnClickListener(this);
        view.findViewById(R.id.code128_btn).setOnClickListener(this);
        view.findViewById(R.id.itf_btn).setOnClickListener(this);
        view.findViewById(R.id.codabar_btn).setOnClickListener(this);
        view.findViewById(R.id.pdf_417_btn).setOnClickListener(this);
        view.findViewById(R.id.data_matrix_btn).setOnClickListener(this);
        view.findViewById(R.id.aztec_btn).setOnClickListener(this);

        // The clipboard row and the guide row have their own listeners, so their ids never reach
        // onClick. The clipboard row hands the copied text to the form as text shared by another
        // app would be.
        clipboardLayout.setOnClickListener(v -> mainActivity.startActivity(new Intent(mainActivity, CreateCodeActivity.class)
                .setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, AppUtils.getClipboardText(mainActivity))));
        // Show the guide marker until the create guide has been opened once
        if (PreferenceStore.getInstance(mainActivity).getInt("num_click_guide_create") < 1) {
            activeIcon.setVisibility(View.VISIBLE);
        }
        guideLayout.setOnClickListener(v -> showGuide());

        try {
            // Reading the clipboard may throw. An exception, or blank content, leaves the preview
            // text as it was.
            String clipboard = AppUtils.getClipboardText(mainActivity);
            if (!AppUtils.isBlank(clipboard))
                clipboardText.setText(clipboard);

        } catch (Exception e) {

        }
        // Created once per view and stored in focusListener so onDestroyView can remove the same
        // object.
        focusListener = new WindowFocusListener(this);
        clipboardText.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);

        ImageView imageView1 = view.findViewById(R.id.show_ads);
        AdManager adManager2 = AdManager.getInstance(context);
        // The gift icon is shown only when the native ad config allows it, ads are visible and a
        // network is available. Otherwise it keeps its layout visibility and gets no click
        // listener.
        if (adManager2.nativeConfig.showGiftBox && adManager2.adsVisible && AppUtils.isNetworkAvailable(context)) {
            imageView1.setVisibility(View.VISIBLE);
            imageView1.setOnClickListener(new ListActionClickListener(this, 2));
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The listener went to the window's observer, which outlives this view.
        mainActivity.getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
    }

    /**
     * Counts the tap, which hides the guide marker for good, and shows how to create a code from
     * text shared by another app.
     */
    public final void showGuide() {
        PreferenceStore store = PreferenceStore.getInstance(mainActivity);
        // Raises the stored counter by one. A first tap takes it from 0 to 1, and from then on
        // onCreateView's check of less than 1 fails, so the marker stays hidden.
        store.putInt(store.getInt("num_click_guide_create") + 1, "num_click_guide_create");
        activeIcon.setVisibility(View.GONE);
        Dialog dialog = new Dialog(mainActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_guide_create_qr, null);
        // The dialog is as wide as the screen minus the dimen_30 dimension, and -2 is WRAP_CONTENT
        // for its height.
        dialog.setContentView(layout, new LinearLayout.LayoutParams(AppUtils.getScreenWidth(mainActivity) - (int) mainActivity.getResources().getDimension(R.dimen.dimen_30), -2));
        ((TextView) layout.findViewById(R.id.title)).setText(R.string.guide_info_2);
        ((TextView) layout.findViewById(R.id.content_2)).setText(R.string.guide_create_share_text);
        // Closing goes through a listener that holds this dialog.
        layout.findViewById(R.id.lbt_close).setOnClickListener(new DismissDialogClickListener(dialog));
        dialog.show();
    }



    @Override
    public final void onClick(View view) {
        // A fresh bundle is made on each tap and carries only the type extra.
        Bundle bundle = new Bundle();
        Intent intent = null;
        // Content types open the QR code creator, barcode formats the barcode creator
        switch (view.getId()) {
            // Content type numbers are contact 1, email 2, phone 4, sms 6, text 7, url 8 and wifi
            // 9. Each case starts the QR code creator and returns, so the barcode switch below
            // never runs for these ids.
            case R.id.contact_btn:
                type = 1;
                intent = new Intent(mainActivity, CreateCodeActivity.class);
                bundle.putInt("type", type);
                intent.putExtras(bundle);
                mainActivity.startActivity(intent);
                return;
            case R.id.email_btn:
                type = 2;
                intent = new Intent(mainActivity, CreateCodeActivity.class);
                bundle.putInt("type", type);
                intent.putExtras(bundle);
                mainActivity.startActivity(intent);
                return;
            case R.id.phone_btn:
                type = 4;
                intent = new Intent(mainActivity, CreateCodeActivity.class);
                bundle.putInt("type", type);
                intent.putExtras(bundle);
                mainActivity.startActivity(intent);
                return;
            case R.id.sms_btn:
                type = 6;
                intent = new Intent(mainActivity, CreateCodeActivity.class);
                bundle.putInt("type", type);
                intent.putExtras(bundle);
                mainActivity.startActivity(intent);
                return;
            case R.id.text_btn:
                type = 7;
                intent = new Intent(mainActivity, CreateCodeActivity.class);
                bundle.putInt("type", type);
                intent.putExtras(bundle);
                mainActivity.startActivity(intent);
                return;
            case R.id.url_btn:
                type = 8;
                intent = new Intent(mainActivity, CreateCodeActivity.class);
                bundle.putInt("type", type);
                intent.putExtras(bundle);
                mainActivity.startActivity(intent);
                return;
            case R.id.wifi_btn:
                type = 9;
                intent = new Intent(mainActivity, CreateCodeActivity.class);
                bundle.putInt("type", type);
                intent.putExtras(bundle);
                mainActivity.startActivity(intent);
                return;
        }
        // Reached only by ids the first switch did not handle. Every format number here is a
        // single bit, from 1 for Code 128 up to 4096 for Aztec; for example, tapping EAN-13 sends
        // 32.
        switch (view.getId()) {
            case R.id.ean_8_btn:
                type = 64;
                break;
            case R.id.ean_13_btn:
                type = 32;
                break;
            case R.id.upc_e_btn:
                type = 1024;
                break;
            case R.id.upc_a_btn:
                type = 512;
                break;
            case R.id.code39_btn:
                type = 2;
                break;
            case R.id.code93_btn:
                type = 4;
                break;
            case R.id.code128_btn:
                type = 1;
                break;
            case R.id.itf_btn:
                type = 128;
                break;
            case R.id.codabar_btn:
                type = 8;
                break;
            case R.id.pdf_417_btn:
                type = 2048;
                break;
            case R.id.data_matrix_btn:
                type = 16;
                break;
            case R.id.aztec_btn:
                type = 4096;
                break;
        }

        // Each id given this listener in onCreateView matches a case in one of the two switches,
        // so type here is one of the format values set just above.
        intent = new Intent(mainActivity, CreateBarcodeActivity.class);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        mainActivity.startActivity(intent);
    }


}
