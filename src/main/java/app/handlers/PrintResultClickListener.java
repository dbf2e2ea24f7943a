package app.handlers;

import android.graphics.Bitmap;
import android.view.View;

import androidx.print.PrintHelper;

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
        final PrintHelper printer = new PrintHelper(this.activity.hostActivity);
        printer.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        String jobName;
        // The job name follows resultData.type. Unlisted types, including 0 and 7, get the note
        // document name.
        switch (this.activity.resultData.typeValue) {
            default:
                jobName = this.activity.appContext.getResources().getString(R.string.txt_note_document);
                break;
            case 11:
                jobName = this.activity.appContext.getResources().getString(R.string.text_tab_item_create_event);
                break;
            case 10:
                jobName = this.activity.appContext.getResources().getString(R.string.result_geo);
                break;
            case 9:
                jobName = this.activity.appContext.getResources().getString(R.string.result_wifi);
                break;
            case 8:
                jobName = this.activity.appContext.getResources().getString(R.string.text_tab_item_create_url);
                break;
            case 6:
                jobName = this.activity.appContext.getResources().getString(R.string.text_tab_item_create_message);
                break;
            case 5:
                jobName = this.activity.appContext.getResources().getString(R.string.result_barcode);
                break;
            case 4:
                jobName = this.activity.appContext.getResources().getString(R.string.txt_note_phone);
                break;
            case 3:
                jobName = this.activity.appContext.getResources().getString(R.string.note_isbn);
                break;
            case 2:
                jobName = this.activity.appContext.getString(R.string.text_tab_item_create_email);
                break;
            case 1:
                jobName = this.activity.appContext.getResources().getString(R.string.text_tab_item_create_contact);
                break;
        }
        final Bitmap renderShareBitmap = this.activity.renderShareBitmap();
        // A null render ends the click without printing.
        if (renderShareBitmap == null) {
            return;
        }
        // PrintHelper picks portrait or landscape by the bitmap's shape and prints in colour.
        printer.printBitmap(jobName, renderShareBitmap);
    }
}
