/*
 * Answers the export menu of a result list. Each export first calls the spinner's
 * onDetachedFromWindow. It then shares the activity's result items as a CSV or text file, or shows
 * a data_null toast when the list is empty. The import callback does nothing.
 */
package app.handlers;

import android.widget.Toast;

import app.adapters.ExportSpinnerAdapter;
import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.ListResultCodeActivity;
import qrcode.reader.qrscanner.barcodescanner.utility.CustomSpinner;

public final class ListActionsSpinnerListener implements ExportSpinnerAdapter.ExportListener {
    public final ListResultCodeActivity activity;
    public final CustomSpinner spinner;

    public ListActionsSpinnerListener(ListResultCodeActivity activity, CustomSpinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void onExportCsv() {
        this.spinner.onDetachedFromWindow();
        ListResultCodeActivity host = this.activity;
        // An empty result list never reaches the share helper.
        if (host.resultItems.size() > 0) {
            AppUtils.shareCsvFile(host, host, host.resultItems);
        } else {
            Toast.makeText(host, R.string.data_null, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Import is received from the adapter but ignored.
     */
    @Override
    public void onImportCsv() {
    }

    @Override
    public void onExportTxt() {
        this.spinner.onDetachedFromWindow();
        ListResultCodeActivity host = this.activity;
        if (host.resultItems.size() > 0) {
            AppUtils.shareTextFile(host, host, host.resultItems);
        } else {
            Toast.makeText(host, R.string.data_null, Toast.LENGTH_SHORT).show();
        }
    }
}
