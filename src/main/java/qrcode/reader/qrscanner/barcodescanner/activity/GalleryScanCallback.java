package qrcode.reader.qrscanner.barcodescanner.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import e6.m0_2;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import na.j_2;

import app.billing.AppUtils;
import app.billing.BackgroundTask;

import q7.i_2;

import qrcode.reader.qrscanner.barcodescanner.R;

/**
 * Handles completion of the gallery decode task. It ignores the task's list and decodes the chosen
 * image again on a background thread.
 */
public final class GalleryScanCallback implements q7.d_2<List<ha.a_2>> {

    public final GalleryImageActivity activity;

    public GalleryScanCallback(GalleryImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(i_2<List<ha.a_2>> tdisTask) {
        // Once a code has been found for this activity, later calls return at once, so the result
        // screen opens only once.
        if (activity.isLoaded) return;

        new BackgroundTask(activity) {

            InputStream inputStream = null;
            InputStream inputStreamOld = null;

            @Override
            public void runInBackground() {
                try {
                    // The URI is opened twice because reading the full-size bitmap consumes the
                    // first stream. The second stream feeds the downsampled decode.
                    inputStream = activity.getContentResolver().openInputStream(activity.imageUri);
                    inputStreamOld = activity.getContentResolver().openInputStream(activity.imageUri);
                } catch (FileNotFoundException ignored) {
                    // a stream that could not be opened stays null and decoding below gives up quietly
                }
                // Any exception here is swallowed, including a null bitmap when a stream failed to
                // open. isLoaded then stays false, and the main-thread step reports that nothing
                // was found.
                try {
                    Bitmap sourceBitmap = BitmapFactory.decodeStream(inputStream);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Width divided by 1280 is the subsample factor. For example, 4000 pixels
                    // gives 3, so the image decodes about 1333 wide. BitmapFactory treats values
                    // below 1 as 1, which keeps images narrower than 1280 at full size.
                    options.inSampleSize = sourceBitmap.getWidth() / 1280;
                    Bitmap decodeBitmap = BitmapFactory.decodeStream(inputStreamOld, null, options);
                    na.i_2 reader;
                    na.o_2 rawResult = null;
                    reader = new na.i_2();
                    // try the image turned in steps of 45 degrees until a code is found
                    for (int i = 0; i < 8; i++) {
                        m0_2 photo = AppUtils.getRotatedBinaryBitmap(decodeBitmap, i * 45);
                        try {
                            Map<na.c_2, Object> hints = new EnumMap<na.c_2, Object>(
                                    na.c_2.class);
                            hints.put(na.c_2.TRY_HARDER, Boolean.TRUE);
                            rawResult = reader.a(photo, hints);
                            // The first angle that decodes stops the loop. A failed angle moves on
                            // to the next one.
                            break;
                        } catch (j_2 ignored) {
                        }
                    }

                    if (rawResult == null) return;
                    // This is set before returning to the main thread, so onMainThread skips the
                    // "nothing found" toast.
                    activity.isLoaded = true;

                    String content = rawResult.a;
                    String format = rawResult.d.toString();
                    int type = AppUtils.getFormatType(format);

                    // These format types reach openResult with a "barcode:" prefix. All other
                    // types pass the raw text.
                    if (type == 3 || type == 32 || type == 64 || type == 128 || type == 512 || type == 1024) {
                        content = "barcode:" + rawResult.a;
                    }

                    activity.playBeepAndVibrate();
                    AppUtils.openResult(activity, content, type);

                    activity.finish();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onMainThread() {
                // The dialog field is cleared so a later call does not dismiss it again.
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
