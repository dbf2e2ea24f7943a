/*
 * Prints the code generated on the result-create screen through androidx PrintHelper, scaled to
 * fit the page. The print job is named after the kind of content the code holds, and the printed
 * image is the one renderShareBitmap returns.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.view.View;

import androidx.print.PrintHelper;

import com.google.mlkit.vision.barcode.common.Barcode;

import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultCreateActivity;

public final class PrintResultClickListener implements View.OnClickListener {
    public final ResultCreateActivity activity;

    public PrintResultClickListener(final ResultCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Nothing prints until bitmap exists, although the printed image comes from
        // renderShareBitmap.
        if (this.activity.bitmap == null) {
            return;
        }
        // PrintHelper is built on hostActivity, while the job names come from appContext
        // resources; both are needed before printing.
        final PrintHelper printer = new PrintHelper(this.activity.hostActivity);
        // SCALE_MODE_FIT keeps the whole image on the page, leaving margins where the shapes
        // differ, instead of cropping it to fill the page.
        printer.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        String jobName;
        // typeValue holds an ML Kit Barcode TYPE_ constant. Any type not listed, such as plain
        // text, gets the note-document name. The default label comes first in the switch but only
        // runs when no case matches.
        switch (this.activity.resultData.typeValue) {
            default:
                jobName = this.activity.appContext.getResources().getString(R.string.txt_note_document);
                break;
            case Barcode.TYPE_CALENDAR_EVENT:
                jobName = this.activity.appContext.getResources().getString(R.string.text_tab_item_create_event);
                break;
            case Barcode.TYPE_GEO:
                jobName = this.activity.appContext.getResources().getString(R.string.result_geo);
                break;
            case Barcode.TYPE_WIFI:
                jobName = this.activity.appContext.getResources().getString(R.string.result_wifi);
                break;
            case Barcode.TYPE_URL:
                jobName = this.activity.appContext.getResources().getString(R.string.text_tab_item_create_url);
                break;
            case Barcode.TYPE_SMS:
                jobName = this.activity.appContext.getResources().getString(R.string.text_tab_item_create_message);
                break;
            case Barcode.TYPE_PRODUCT:
                jobName = this.activity.appContext.getResources().getString(R.string.result_barcode);
                break;
            case Barcode.TYPE_PHONE:
                jobName = this.activity.appContext.getResources().getString(R.string.txt_note_phone);
                break;
            case Barcode.TYPE_ISBN:
                jobName = this.activity.appContext.getResources().getString(R.string.note_isbn);
                break;
            case Barcode.TYPE_EMAIL:
                // Only this case reads the string straight from the Context rather than from its
                // Resources; both calls return the same text.
                jobName = this.activity.appContext.getString(R.string.text_tab_item_create_email);
                break;
            case Barcode.TYPE_CONTACT_INFO:
                jobName = this.activity.appContext.getResources().getString(R.string.text_tab_item_create_contact);
                break;
        }
        // Rendered only after the job name is chosen. A null bitmap abandons the print without any
        // message.
        final Bitmap renderShareBitmap = this.activity.renderShareBitmap();
        if (renderShareBitmap == null) {
            return;
        }
        // PrintHelper picks portrait or landscape by the bitmap's shape and prints in colour.
        printer.printBitmap(jobName, renderShareBitmap);
    }
}
