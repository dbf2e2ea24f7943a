/*
 * Encodes a string into a barcode bitmap off the main thread and hands the result, which can be
 * null, to a listener on the main thread. The format name picks the shape: QR_CODE, AZTEC and
 * DATA_MATRIX become 1080 by 1080 squares, and every other format becomes a 1920 by 720 strip.
 * Every attempt uses UTF-8 text and a one-module margin.
 */
package app.billing;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.Hashtable;

public final class QrBitmapTask
extends AsyncTask<Void, Void, Bitmap> {
    /**
     * Set this before the task finishes; if it is still null when the result arrives, the bitmap
     * is dropped.
     */
    public BitmapCallback listener;
    public final String content;
    public final String format;

    public final Bitmap createBitmap(boolean is2D) {
        Hashtable hints;
        EncodeHintType marginKey = EncodeHintType.MARGIN;
        EncodeHintType charsetKey = EncodeHintType.CHARACTER_SET;
        if (is2D) {
            try {
                hints = new Hashtable();
                hints.put(charsetKey, "utf-8");
                hints.put(marginKey, 1);
                hints.put(EncodeHintType.QR_VERSION, 2);
                // This first try also fixes the QR version at 2. If it throws for any reason, the
                // catch retries the same square without that hint.
                return new BarcodeEncoder().encodeBitmap(content, BarcodeFormat.valueOf(format), 1080, 1080, hints);
            }
            catch (Exception ex) {
                try {
                    hints = new Hashtable();
                    hints.put(charsetKey, "utf-8");
                    hints.put(marginKey, 1);
                    return new BarcodeEncoder().encodeBitmap(content, BarcodeFormat.valueOf(format), 1080, 1080, hints);
                }
                catch (Exception e) {
                    return null;
                }
            }
        }
        try {
            hints = new Hashtable();
            hints.put(charsetKey, "utf-8");
            hints.put(marginKey, 1);
            // An unknown format name makes BarcodeFormat.valueOf throw, which also lands in this
            // catch and yields null.
            return new BarcodeEncoder().encodeBitmap(content, BarcodeFormat.valueOf(format), 1920, 720, hints);
        }
        catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Bitmap doInBackground(Void[] voids) {
        // format must not be null, since a switch on a null string throws NullPointerException.
        switch (format) {
            case "DATA_MATRIX":
            case "AZTEC":
            case "QR_CODE":
                return this.createBitmap(true);
        }
        return this.createBitmap(false);
    }

    public QrBitmapTask(String content, String format) {
        this.content = content;
        this.format = format;
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        BitmapCallback bitmapCallback = this.listener;
        if (bitmapCallback != null) {
            bitmapCallback.onBitmapReady(bitmap);
        }
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }
}
