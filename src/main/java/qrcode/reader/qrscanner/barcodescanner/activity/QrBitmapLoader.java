/*
 * Builds a code image for the given text in the format ResultCreateActivity currently selects,
 * using a QrBitmapTask. When the task delivers a bitmap, it shows that bitmap in outputImage and
 * overlays the logo if logoEnabled.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.graphics.Bitmap;
import android.view.View;

import app.billing.AppUtils;
import app.billing.QrBitmapTask;

public final class QrBitmapLoader implements Runnable {
    public final ResultCreateActivity activity;
    public final String text;


    public QrBitmapLoader(ResultCreateActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // The format is read when run() executes, not when the loader is created.
        String formatString = AppUtils.barcodeFormatName(activity.barcodeFormat);

        QrBitmapTask qrBitmapTask = new QrBitmapTask(text, formatString);
        qrBitmapTask.listener = new QrBitmapTask.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // A null bitmap leaves bitmap and the displayed image unchanged.
                if (bitmap != null) {
                    activity.bitmap = bitmap;
                    activity.outputImage.setImageBitmap(bitmap);
                    // With the logo disabled, logoImage visibility is not touched here.
                    if (activity.logoEnabled) {
                        activity.logoImage.setVisibility(View.VISIBLE);
                        activity.logoImage.setImageResource(activity.logoResId);
                    }
                }
            }
        };
        qrBitmapTask.execute();
    }
}
