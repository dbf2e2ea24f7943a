/*
 * Handles four click actions chosen by actionId, and each one casts target to the type it expects.
 * Id 0 opens an Amazon search for a BarcodeResultActivity's raw text, and id 1 asks a
 * HistoryFragment to confirm clearing history. Id 2 counts guide taps and shows a guide dialog for
 * a LoadImageFragment. Any other id scans the image picked in a GalleryScanFragment's gallery
 * activity for barcodes. That scan path shares state with GalleryLoadingDialogRunnable and
 * GalleryScanSuccessListener through the gallery activity: a loading dialog is scheduled, results
 * arrive later, and a failure that happens right away cancels the pending dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import app.billing.AppUtils;
import app.billing.DialogUtils;
import app.gallery.ClearHistoryCallback;
import app.gallery.ScanImageGuideCloseListener;
import app.gallery.GalleryScanFragment;
import app.gallery.HistoryFragment;
import app.gallery.LoadImageFragment;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.BarcodeResultActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.GalleryImageActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.GalleryScanCallback;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ActionClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.actionId) {
            case 0: {
                // Each case casts target to the type its caller passed with that id, so a
                // mismatched pair throws ClassCastException on click.
                BarcodeResultActivity host = (BarcodeResultActivity) this.target;
                BarcodeResultActivity ctx = host.activityRef;
                try {
                    // Pick the Amazon domain that matches the device country
                    String domain;
                    String[] countries = ctx.getResources().getStringArray(R.array.arr_amazon_country);
                    String prefix = ".com";
                    for (String country : countries) {
                        String[] parts = country.split(",");
                        String code = parts[0];
                        String countryDomain = parts[1];
                        // The country code is looked up again for every entry and compared without
                        // regard to case.
                        String currentCountry = AppUtils.getCountryCode(ctx);
                        if (code.equalsIgnoreCase(currentCountry)) {
                            prefix = countryDomain;
                        }
                    }
                    domain = prefix;

                    // Markup is stripped before URL encoding, so "a b&amp;c" becomes "a+b%26c".
                    String encoded = URLEncoder.encode(
                            Html.fromHtml(host.rawText).toString(),
                            "UTF-8");
                    Uri uri = Uri.parse("https://www.amazon" + domain + "/s?k=" + encoded);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    ctx.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(ctx.getApplicationContext(), "No browsers found", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                HistoryFragment host = (HistoryFragment) this.target;
                // This only shows the dialog; clearing happens in ClearHistoryCallback when the
                // user confirms.
                DialogUtils.showConfirmation(
                        host.getActivity(),
                        host.getString(R.string.delete_message_all),
                        host.getString(R.string.yes),
                        host.getString(R.string.cancel),
                        new ClearHistoryCallback(host));
                return;
            }
            case 2: {
                LoadImageFragment fragment = (LoadImageFragment) this.target;
                int guideClicks = PreferenceStore.getInstance(fragment.activity).getInt("num_click_guide_scan_img");
                // Any stored count of zero or more hides the guide image on this tap.
                if (guideClicks >= 0) {
                    fragment.guideImage.setVisibility(View.GONE);
                }
                // The counter rises by one on every tap; putInt takes the value before the key.
                PreferenceStore.getInstance(fragment.activity).putInt(guideClicks + 1, "num_click_guide_scan_img");

                Dialog dialog = new Dialog(fragment.context);
                // Android requires the no-title feature to be requested before setContentView is
                // called below.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();
                if (window != null) {
                    // A transparent window background leaves only the inflated layout visible, and
                    // the null check covers a dialog that has no window.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                LayoutInflater inflater = LayoutInflater.from(fragment.context);
                View layout = inflater.inflate(R.layout.dialog_guide_create_qr, null);

                float pad = fragment.getResources().getDimension(R.dimen.dimen_30);
                int margin = (int) pad;
                // The dialog width is the screen width minus dimen_30, and the height wraps its
                // content. For example, with a 1080 px screen and dimen_30 at 90 px, the width is
                // 990 px.
                int maxWidth = AppUtils.getScreenWidth(fragment.activity) - margin;

                dialog.setContentView(layout, new LinearLayout.LayoutParams(maxWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

                TextView title = layout.findViewById(com.karumi.dexter.R.id.title);
                TextView body = layout.findViewById(R.id.content_2);
                title.setText(R.string.guide_scan_img_app_other);
                body.setText(R.string.content_guide_scan_step_2);

                Button closeButton = layout.findViewById(R.id.lbt_close);

                int accentColor = AppUtils.getAccentColor(fragment.activity);
                closeButton.setTextColor(accentColor);

                closeButton.setOnClickListener(new ScanImageGuideCloseListener(dialog));

                // With cancel turned off, back presses and outside taps keep the dialog open, so
                // only the close button dismisses it.
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
            default: {
                GalleryScanFragment fragment = (GalleryScanFragment) this.target;
                // Clearing the listener stops repeat taps from starting a second scan while this
                // one runs.
                fragment.scanButton.setOnClickListener(null);

                GalleryImageActivity galleryHost = fragment.galleryActivity;
                Handler mainHandler = galleryHost.loadingHandler;
                GalleryLoadingDialogRunnable loadTask = new GalleryLoadingDialogRunnable(galleryHost);
                // The loading dialog appears only if the scan is still running after one second.
                // GalleryLoadingDialogRunnable checks isLoaded, which GalleryScanSuccessListener
                // sets.
                mainHandler.postDelayed(loadTask, 1000L);

                try {
                    // Decode once to read the width, then again downsampled for scanning
                    ContentResolver probeResolver = galleryHost.activity.getContentResolver();
                    // Two streams are opened on the same URI because decoding consumes a stream,
                    // so the second stream is read from its start with the sample size.
                    InputStream probeStream = probeResolver.openInputStream(galleryHost.imageUri);

                    ContentResolver scanResolver = galleryHost.activity.getContentResolver();
                    InputStream scanStream = scanResolver.openInputStream(galleryHost.imageUri);

                    Bitmap probeBitmap = BitmapFactory.decodeStream(probeStream);

                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // Keeps the scanned bitmap near 1280 px wide; for example, 3000 px gives 2.
                    // Widths under 1280 give 0, which BitmapFactory treats as 1.
                    // A file that is no picture gives 0 too; its decode below then fails and says
                    // that nothing was found.
                    int sampleSize = probeBitmap == null ? 0 : probeBitmap.getWidth() / 1280;
                    opts.inSampleSize = sampleSize;

                    try {
                        Bitmap realBitmap = BitmapFactory.decodeStream(scanStream, null, opts);
                        probeStream.close();
                        scanStream.close();
                        // A rotation of 0 hands the bitmap to ML Kit exactly as it was decoded.
                        InputImage image = InputImage.fromBitmap(realBitmap, 0);

                        Task<List<Barcode>> scanTask = BarcodeScanning.getClient().process(image);

                        GalleryScanSuccessListener successHandler = new GalleryScanSuccessListener(galleryHost);
                        scanTask.addOnSuccessListener(successHandler);

                        GalleryScanCallback failHandler = new GalleryScanCallback(galleryHost);
                        // The success listener acts on found barcodes, while the complete listener
                        // runs on every completion, whether it succeeded or failed.
                        scanTask.addOnCompleteListener(failHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Removing the pending runnable keeps the loading dialog from showing
                        // after the error toast.
                        mainHandler.removeCallbacks(loadTask);
                        Toast.makeText(galleryHost.activity, R.string.error_nothing_find, Toast.LENGTH_SHORT).show();
                    }
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                    // openInputStream throws this exception when the URI cannot be opened, and the
                    // same cleanup and toast follow.
                    mainHandler.removeCallbacks(loadTask);
                    Toast.makeText(galleryHost.activity, R.string.error_nothing_find, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
