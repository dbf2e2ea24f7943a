/*
 * Backs a spinner that works as a menu of export and import actions rather than a list of choices.
 * It reports a single entry whose closed view is hidden, so the spinner itself shows nothing and
 * all content lives in the dropdown view. The dropdown tints its three icons with the accent color
 * and passes taps on its rows to the listener. The import row and its divider appear only while
 * showImportOptions is true.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.billing.AppUtils;

import qrcode.reader.qrscanner.barcodescanner.R;

public final class ExportSpinnerAdapter extends ArrayAdapter {
    public final Context context;
    public boolean showImportOptions = false;
    public interface ExportListener {
        void onExportCsv();

        void onImportCsv();

        void onExportTxt();
    }
    public ExportListener listener;

    public ExportSpinnerAdapter(Context context) {
        super(context, R.layout.item_spinner);
        this.context = context;
    }

    @Override
    public final int getCount() {
        // One entry is enough for the spinner to open its dropdown; what that entry shows comes
        // from getDropDownView.
        return 1;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_spinner, viewGroup, false);
        }
        // Hidden on every call, including when an existing view is reused.
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_spinner_history, viewGroup, false);
        }
        
        ImageView expCsvIcon = view.findViewById(R.id.ic_exp_csv);
        ImageView expTxtIcon = view.findViewById(R.id.ic_exp_txt);
        ImageView impCsvIcon = view.findViewById(R.id.ic_imp_csv);
        expCsvIcon.setImageTintList(ColorStateList.valueOf(AppUtils.getAccentColor(context)));
        expTxtIcon.setImageTintList(ColorStateList.valueOf(AppUtils.getAccentColor(context)));
        impCsvIcon.setImageTintList(ColorStateList.valueOf(AppUtils.getAccentColor(context)));
        View line = view.findViewById(R.id.line);
        LinearLayout exportTxt = view.findViewById(R.id.export_txt);

        // listener is read at tap time, so it may be set after the dropdown is built; with no
        // listener a tap does nothing.
        exportTxt.setOnClickListener(v -> {
            if (listener != null) {
                listener.onExportTxt();
            }
        });
        LinearLayout exportCsv = view.findViewById(R.id.export_csv);
        exportCsv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onExportCsv();
            }
        });
        LinearLayout importCsv = view.findViewById(R.id.import_csv);
        // Read on each dropdown bind, so a change takes effect the next time the dropdown is
        // built.
        if (showImportOptions) {
            line.setVisibility(View.VISIBLE);
            importCsv.setVisibility(View.VISIBLE);
            importCsv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onImportCsv();
                }
            });
        } else {
            line.setVisibility(View.GONE);
            importCsv.setVisibility(View.GONE);
        }
        return view;
    }
}
