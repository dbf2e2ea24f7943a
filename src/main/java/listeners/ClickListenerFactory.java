/*
 * Dispatches a single click-listener type on an int kind and casts target to the host that kind
 * expects, so a mismatched pair fails with ClassCastException on the first tap. Kind 1 forwards to
 * back handling. Kind 2 flips a scan result's favorite flag, updates its star and rewrites the
 * matching records in the stored history list. Every other kind flips the history list's delete
 * mode and restyles its controls.
 */
package listeners;

import android.content.res.ColorStateList;
import android.view.View;

import java.util.ArrayList;

import app.billing.AppUtils;
import app.billing.HistoryItem;
import app.billing.ResultHelper;
import app.gallery.HistoryFragment;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.BarcodeResultActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

/**
 * Handles taps chosen by kind: 1 closes a BarcodeResultActivity, 2 toggles the favorite of a
 * ResultScanActivity and writes it to history, 3 toggles the delete mode of a HistoryFragment.
 */
public final class ClickListenerFactory implements View.OnClickListener {
    /**
     * 1 and 2 select their own branches; any other value, not only 3, falls through to the
     * history-fragment branch.
     */
    public final int kind;
    public final Object target;

    public ClickListenerFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 1: {
                ((BarcodeResultActivity) this.target).onBackPressed();
                return;
            }
            case 2: {
                ResultScanActivity host = (ResultScanActivity) this.target;
                // 1 means favorite; any other value counts as not favorite and is changed to 1,
                // and the toast appears only when marking.
                if (host.favoriteState == 1) {
                    host.favoriteState = 0;
                } else {
                    host.favoriteState = 1;
                    ResultHelper.showToast(host.activity, R.string.mark_important);
                }
                host.favoriteIcon.setImageResource(host.favoriteState == 1 ? R.drawable.ic_star_ck : R.drawable.ic_star_uck);
                HistoryItem item = host.resultData;
                // Hand-built JSON record: value, rawValue, displayValue and noteValue pass through
                // escapeJson, typeValue and valueFormat are inserted as they are, and favorite is
                // written as the string "0" or "1".
                String newValue = "{ \"typeValue\" : \"" + item.typeValue + "\", \"value\" : \"" + AppUtils.escapeJson(item.value)
                        + "\", \"rawValue\" : \"" + AppUtils.escapeJson(item.rawValue) + "\", \"valueFormat\" : \"" + item.valueFormat
                        + "\", \"favorite\" : \"" + host.favoriteState + "\", \"displayValue\" : \"" + AppUtils.escapeJson(item.displayValue)
                        + "\", \"noteValue\" : \"" + AppUtils.escapeJson(item.noteValue) + "\"}";
                // Every stored record with the same raw value gets the new favorite state.
                ArrayList<String> list = PreferenceStore.getInstance(host).getStringList("result_list_of_scanned_new");
                // Read as a parallel list: date entry i belongs to result entry i, and parseResult
                // takes both together.
                ArrayList<String> dates = PreferenceStore.getInstance(host).getStringList("date_list_of_scanned");
                for (int i = 0; i < list.size(); i++) {
                    if (ResultHelper.parseResult(list.get(i), dates.get(i)).rawValue.equals(item.rawValue)) {
                        list.set(i, newValue);
                    }
                }
                // Only the results list is written back, and the dates keep their order, so the
                // indexes stay paired; if nothing matched, the same list is stored unchanged.
                PreferenceStore.getInstance(host).putStringList("result_list_of_scanned_new", list);
                return;
            }
            default: {
                HistoryFragment fragment = (HistoryFragment) this.target;
                fragment.itemAdapter.deleteMode = !fragment.itemAdapter.deleteMode;
                // Rebinds every row so the new deleteMode value reaches all visible rows.
                fragment.itemAdapter.notifyDataSetChanged();
                boolean deleteMode = fragment.itemAdapter.deleteMode;
                fragment.deleteImage.setImageTintList(ColorStateList.valueOf(fragment.getResources().getColor(deleteMode ? R.color.item_active : R.color.white)));
                fragment.deleteAllCard.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
                return;
            }
        }
    }
}
