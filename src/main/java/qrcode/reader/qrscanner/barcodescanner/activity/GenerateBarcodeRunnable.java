/*
 * Builds a barcode bitmap from the given content in the background and reports the outcome on the
 * creating screen. The task gets the content and a format name derived from the activity's
 * selected barcode type, its callback is attached, and only then is it executed. On success a
 * stored creation counter is increased and the result screen opens for the given history item.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.Toast;

import app.prefs.PreferenceStore;

import qrcode.reader.qrscanner.barcodescanner.R;

import app.billing.AppUtils;
import app.billing.HistoryItem;
import app.billing.QrBitmapTask;
import app.billing.ResultHelper;

public final class GenerateBarcodeRunnable implements Runnable {

    public final CreateBarcodeActivity activity;

    public final String content;

    public final HistoryItem resultData;

    public GenerateBarcodeRunnable(CreateBarcodeActivity activity,
                                   String content,
                                   HistoryItem resultData) {
        this.activity = activity;
        this.content = content;
        this.resultData = resultData;
    }

    @Override
    public final void run() {
        String barcodeType = AppUtils.barcodeFormatName(activity.barcodeType);
        // The activity's numeric barcodeType is converted to a format name by AppUtils before it
        // is handed to the task.
        QrBitmapTask qrBitmapTask = new QrBitmapTask(content, barcodeType);
        // The listener is assigned before execute() below so the callback is in place when the
        // task delivers its bitmap.
        qrBitmapTask.listener = new QrBitmapTask.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // A null bitmap is treated as a failed encoding: a centred short toast is shown,
                // and nothing is counted or opened.
                if (bitmap == null) {
                    Toast toast = Toast.makeText(activity, R.string.error_format_create_barcode, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // Read, increment and write back under the same key "count_create_qr", so a
                    // stored 3 becomes 4.
                    int createdCount = PreferenceStore.getInstance(activity.appContext).getInt("count_create_qr");
                    PreferenceStore.getInstance(activity.appContext).putInt(createdCount + 1, "count_create_qr");
                    // The prepared history item, not the bitmap, is passed to the result screen.
                    ResultHelper.getInstance().startResultActivity(activity.activity, resultData, false, 0, false, true);
                    Toast.makeText(activity.appContext, R.string.menu_generate_success, Toast.LENGTH_LONG).show();
                }
            }
        };
        qrBitmapTask.execute();
    }

}
