/*
 * Serves the history export spinner. Import opens a system picker for openable text files through
 * importLauncher. The two export options share the current list as CSV or as text, or show a
 * data_null toast when the list is empty.
 */
package app.gallery;

import android.content.Intent;
import android.widget.Toast;

import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.utility.CustomSpinner;

import app.ads.AdManager;
import app.adapters.ExportSpinnerAdapter;
import app.billing.AppUtils;

public final class ImportSpinnerCallback implements ExportSpinnerAdapter.ExportListener {
    public final HistoryFragment owner;
    public final CustomSpinner spinner;

    public ImportSpinnerCallback(HistoryFragment owner, CustomSpinner spinner) {
        this.owner = owner;
        this.spinner = spinner;
    }

    @Override
    public final void onImportCsv() {
        spinner.onDetachedFromWindow();
        // Sets openAdRequested on the shared AdManager before the picker screen opens;
        // SmsFilterOrSettingsClick does the same before it opens app settings.
        AdManager.getInstance(owner.requireContext()).openAdRequested = true;
        Intent importIntent = new Intent("android.intent.action.GET_CONTENT");
        importIntent.addCategory("android.intent.category.OPENABLE");
        importIntent.setType("text/*");
        owner.importLauncher.launch(importIntent);
    }

    @Override
    public final void onExportCsv() {
        spinner.onDetachedFromWindow();
        // items also holds header rows, so a list made only of headers still counts as non-empty
        // and gets exported.
        if (owner.items.size() > 0) {
            AppUtils.shareCsvFile(owner.activity, owner.context, owner.items);
        } else {
            Toast.makeText(owner.context, R.string.data_null, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onExportTxt() {
        spinner.onDetachedFromWindow();
        if (owner.items.size() > 0) {
            AppUtils.shareTextFile(owner.activity, owner.context, owner.items);
        } else {
            Toast.makeText(owner.context, R.string.data_null, Toast.LENGTH_SHORT).show();
        }
    }
}
