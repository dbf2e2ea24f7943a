/*
 * Decodes a barcode from a gallery image with ZXing on a background task once an ML Kit barcode
 * task completes. The image URI is opened twice: one stream gives the full-size width and the
 * other is decoded downsampled. The downsampled image is then tried at eight rotations. On a hit
 * it marks the activity loaded, gives feedback, passes content and type to
 * AppUtils.processGalleryImage and finishes the activity. On the main thread it then dismisses the
 * loading dialog and shows a toast if nothing was found. The activity's isLoaded flag links both
 * steps.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.billing.AppUtils;
import app.billing.BackgroundTask;

import qrcode.reader.qrscanner.barcodescanner.R;

public final class GalleryScanCallback implements OnCompleteListener<List<Barcode>> {

    public final GalleryImageActivity activity;

    public GalleryScanCallback(GalleryImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<List<Barcode>> task) {
        // If the activity already holds a result, no second decode is started.
        if (activity.isLoaded) return;

        new BackgroundTask(activity) {

            // Hides BackgroundTask's own activity field (a plain Activity) inside this task.
            final GalleryImageActivity activity = GalleryScanCallback.this.activity;

            InputStream inputStream = null;
            InputStream sampleStream = null;

            @Override
            public void runInBackground() {
                try {
                    // Each stream is consumed by one decode, so the first is read to measure the
                    // full-size bitmap and the second is read again with a sample size.
                    inputStream = activity.getContentResolver().openInputStream(activity.imageUri);
                    sampleStream = activity.getContentResolver().openInputStream(activity.imageUri);
                } catch (FileNotFoundException ignored) {
                    // a stream that could not be opened stays null and decoding below gives up quietly
                }
                // Any exception in this block, such as from a stream left null, ends the task;
                // isLoaded keeps whatever value it had at that point.
                try {
                    Bitmap sourceBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Integer division by 1280: a width of 3000 gives 2, a half-size decode, while
                    // widths under 1280 give 0, which BitmapFactory treats as 1, a full-size
                    // decode.
                    options.inSampleSize = sourceBitmap.getWidth() / 1280;
                    Bitmap decodeBitmap = BitmapFactory.decodeStream(sampleStream, null, options);
                    sampleStream.close();
                    MultiFormatReader reader;
                    Result rawResult = null;
                    reader = new MultiFormatReader();
                    // try the image turned in steps of 45 degrees until a code is found
                    for (int i = 0; i < 8; i++) {
                        // Angles run 0, 45, 90 and so on up to 315.
                        BinaryBitmap photo = AppUtils.createScanBitmap(decodeBitmap, i * 45);
                        try {
                            // TRY_HARDER makes ZXing spend more effort on each attempt.
                            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(
                                    DecodeHintType.class);
                            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
                            // A successful decode breaks out with rawResult set; a
                            // NotFoundException moves on to the next angle.
                            rawResult = reader.decode(photo, hints);
                            break;
                        } catch (NotFoundException ignored) {
                        }
                    }

                    // No code at any angle leaves isLoaded false, so onMainThread shows the
                    // not-found toast.
                    if (rawResult == null) return;
                    activity.isLoaded = true;

                    String content = rawResult.getText();
                    String format = rawResult.getBarcodeFormat().toString();
                    int type = AppUtils.barcodeFormatFromName(format);

                    // For these type values the content is prefixed with "barcode:" before
                    // processing; every other type passes the raw text.
                    if (type == 3 || type == 32 || type == 64 || type == 128 || type == 512 || type == 1024) {
                        content = "barcode:" + rawResult.getText();
                    }

                    activity.playBeepAndVibrate();
                    AppUtils.processGalleryImage(activity, content, type);

                    activity.finish();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onMainThread() {
                // A scan that ends within a second also drops the loading dialog still to come.
                activity.loadingHandler.removeCallbacksAndMessages(null);
                // The field is cleared after dismissing so a later check does not try to dismiss
                // the same dialog again.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                }

                if (!activity.isLoaded) {
                    Toast.makeText(activity.activity, R.string.error_nothing_find, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
