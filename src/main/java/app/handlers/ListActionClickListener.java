/*
 * Dispatches clicks by actionId. Id 0 toggles the favorite mark of the scan shown in a
 * BarcodeResultActivity and rewrites its stored record. Id 1 runs back handling on a
 * ResultCreateActivity, and id 2 shows a native ad dialog for a GenerateFragment's activity. Any
 * other id dismisses a Dialog passed as target. The rewritten record must stay readable by
 * ResultHelper.parseResult, which the loop applies to every stored record.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import app.billing.AppUtils;
import app.billing.HistoryItem;
import app.billing.ResultHelper;
import app.gallery.GenerateFragment;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.BarcodeResultActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultCreateActivity;

public final class ListActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final View.OnCreateContextMenuListener target;

    public ListActionClickListener(View.OnCreateContextMenuListener target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.actionId) {
            case 0: {
                BarcodeResultActivity host = (BarcodeResultActivity) this.target;
                // Only a state of 1 counts as marked, so any other value becomes 1, and the toast
                // appears only when marking.
                if (host.favoriteState == 1) {
                    host.favoriteState = 0;
                } else {
                    host.favoriteState = 1;
                    ResultHelper.showToast(host.activityRef, R.string.mark_important);
                }
                ImageView img = host.favoriteIcon;
                if (host.favoriteState == 1) {
                    img.setImageResource(R.drawable.ic_star_ck);
                } else {
                    img.setImageResource(R.drawable.ic_star_uck);
                }

                // The record is built by hand as JSON. The free-text fields go through escapeJson,
                // while typeValue, valueFormat and favorite go in as they are. Every value is a
                // quoted string, so a marked scan holds "favorite" : "1".
                StringBuilder sb = new StringBuilder();

                sb.append("{ \"typeValue\" : \"");
                sb.append(host.scanData.typeValue);
                sb.append("\", \"value\" : \"");
                sb.append(AppUtils.escapeJson(host.scanData.value));
                sb.append("\", \"rawValue\" : \"");
                sb.append(AppUtils.escapeJson(host.scanData.rawValue));
                sb.append("\", \"valueFormat\" : \"");
                sb.append(host.scanData.valueFormat);
                sb.append("\", \"favorite\" : \"");
                sb.append(host.favoriteState);
                sb.append("\", \"displayValue\" : \"");
                sb.append(AppUtils.escapeJson(host.scanData.displayValue));
                sb.append("\", \"noteValue\" : \"");

                // appendTwo receives the builder, the escaped note and the closing quote and
                // brace, and returns the record string that the loop below stores.
                String newValue = ResultCopyEmailListener.appendTwo(sb, AppUtils.escapeJson(host.scanData.noteValue), "\"}");

                // Replace the stored record of this scan with the updated favorite state
                ArrayList<String> list = PreferenceStore.getInstance(host.activityRef).getStringList("result_list_of_scanned_new");
                ArrayList<String> dates = PreferenceStore.getInstance(host.activityRef).getStringList("date_list_of_scanned");
                // Each stored record is parsed together with the date at the same index, so the
                // date list must be at least as long. Every record whose rawValue matches is
                // replaced, not only the first.
                int i = 0;
                while (i < list.size()) {
                    HistoryItem storedItem = ResultHelper.parseResult(list.get(i), dates.get(i));
                    if (storedItem.rawValue.equals(host.scanData.rawValue)) {
                        list.set(i, newValue);
                    }
                    i++;
                }
                // Only the result list is written back; the date list was read just for parsing.
                PreferenceStore.getInstance(host.activityRef).putStringList("result_list_of_scanned_new", list);
                return;
            }
            case 1: {
                ResultCreateActivity host = (ResultCreateActivity) this.target;
                host.onBackPressed();
                return;
            }
            case 2: {
                GenerateFragment fragment = (GenerateFragment) this.target;
                AppUtils.showNativeAdDialog(fragment.mainActivity);
                return;
            }
            default: {
                ((Dialog) this.target).dismiss();
                return;
            }
        }
    }
}
