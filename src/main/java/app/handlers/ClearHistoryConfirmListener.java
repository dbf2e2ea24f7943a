/*
 * Runs when the user confirms clearing a result list. It prunes the stored scan and date lists of
 * every record shown in the list and writes both back. It then empties the activity's three
 * in-memory lists and refreshes the adapter. Both stored lists are edited index by index together,
 * so they stay aligned.
 */
package app.handlers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.billing.DialogUtils;
import app.billing.HistoryItem;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.activity.ListResultCodeActivity;

public final class ClearHistoryConfirmListener implements DialogUtils.ConfirmCallback {
    public final ListResultCodeActivity activity;

    public ClearHistoryConfirmListener(ListResultCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The set is seeded with the result text of each HistoryItem shown, so those records
        // already count as seen.
        HashSet seen = new HashSet();
        ListResultCodeActivity host = this.activity;
        Iterator itemIterator = host.resultItems.iterator();
        while (itemIterator.hasNext()) {
            Object obj = itemIterator.next();
            if (obj instanceof HistoryItem) {
                HistoryItem item = (HistoryItem) obj;
                seen.add(item.resultText);
            }
        }

        ArrayList<String> rawScans = PreferenceStore.getInstance(host).getStringList("result_list_of_scanned_new");
        ArrayList<String> rawDates = PreferenceStore.getInstance(host).getStringList("date_list_of_scanned");

        // Drop stored records that are shown in this list, as well as duplicates
        Iterator<String> scanIterator = rawScans.iterator();
        Iterator<String> dateIterator = rawDates.iterator();
        while (scanIterator.hasNext()) {
            String value = scanIterator.next();
            // The date iterator advances in step with the scan iterator. The date list needs at
            // least as many entries as the scan list, or next throws.
            dateIterator.next();
            if (!seen.add(value)) {
                scanIterator.remove();
                dateIterator.remove();
            }
        }

        PreferenceStore.getInstance(host.context).putStringList("result_list_of_scanned_new", null);
        PreferenceStore.getInstance(host.context).putStringList("result_list_of_scanned_new", rawScans);

        PreferenceStore.getInstance(host.context).putStringList("date_list_of_scanned", null);
        // The date list lost the same indexes as the result list.
        PreferenceStore.getInstance(host.context).putStringList("date_list_of_scanned", rawDates);

        // The in-memory lists are emptied only after the stored lists are saved, and before the
        // adapter redraws.
        host.resultItems.clear();
        host.resultValues.clear();
        host.resultDates.clear();

        host.updateEmptyState();
        host.updateEmptyState();
        host.resultAdapter.notifyDataSetChanged();
    }
}
