package app.handlers;

import android.graphics.Bitmap;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.View;

import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultCreateActivity;

public final class PrintResultClickListener implements View.OnClickListener {
    public final ResultCreateActivity activity;

    public PrintResultClickListener(final ResultCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Nothing prints until qrBitmap exists, although the printed image comes from
        // renderShareBitmap.
        if (this.activity.qrBitmap == null) {
            return;
        }
        final e2.b_2 printer = new e2.b_2(this.activity.hostActivity);
        printer.b = 1;
        String jobName;
        // The job name follows resultData.type. Unlisted types, including 0 and 7, get the note
        // document name.
        switch (this.activity.resultData.type) {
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
        // "print" is Context.PRINT_SERVICE.
        final PrintManager printManager = (PrintManager)this.activity.hostActivity.getSystemService("print");
        // Portrait unless the bitmap is wider than it is tall
        int n = 1;
        if (renderShareBitmap.getWidth() > renderShareBitmap.getHeight()) {
            n = 0;
        }
        PrintAttributes.MediaSize mediaSize;
        if (n != 0) {
            mediaSize = PrintAttributes.MediaSize.UNKNOWN_PORTRAIT;
        }
        else {
            mediaSize = PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE;
        }
        // Color mode 2 is PrintAttributes.COLOR_MODE_COLOR.
        final PrintAttributes build = new PrintAttributes.Builder().setMediaSize(mediaSize).setColorMode(2).build();
        // The same job name labels the print job and is handed to the document adapter.
        printManager.print(jobName, printer.new a_2(jobName, printer.b, renderShareBitmap), build);
    }
}
