package app.gallery;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.billing.DialogUtils;
import app.billing.HistoryItem;
import app.prefs.PreferenceStore;

public final class ClearHistoryCallback implements DialogUtils.ConfirmCallback {
    public final HistoryFragment owner;

    public ClearHistoryCallback(HistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        owner.deleteLabelLayout.setVisibility(View.GONE);
        owner.deleteAllCard.setVisibility(View.GONE);

        // Seeded with the text of every shown HistoryItem; HistoryHeader rows are skipped.
        HashSet<String> seenValues = new HashSet<>();
        for (Object item : owner.items) {
            if (item instanceof HistoryItem) {
                seenValues.add(((HistoryItem) item).resultText);
            }
        }

        // Removes stored results that are shown in the list, and duplicates.
        ArrayList<String> results = PreferenceStore.getInstance(owner.context).getStringList("result_list_of_scanned_new");
        ArrayList<String> dates = PreferenceStore.getInstance(owner.context).getStringList("date_list_of_scanned");
        Iterator<String> iterator = results.iterator();
        Iterator<String> dateIterator = dates.iterator();
        while (iterator.hasNext()) {
            dateIterator.next();
            // add() returns false for shown texts and for repeats, so only the first copy of an
            // unshown value stays. Example: shown {"a"} and stored ["a","b","b"] give ["b"]. The
            // paired date goes with it.
            if (!seenValues.add(iterator.next())) {
                iterator.remove();
                dateIterator.remove();
            }
        }

        PreferenceStore.getInstance(owner.context).putStringList("result_list_of_scanned_new", null);
        PreferenceStore.getInstance(owner.context).putStringList("result_list_of_scanned_new", results);
        PreferenceStore.getInstance(owner.context).putStringList("date_list_of_scanned", null);
        PreferenceStore.getInstance(owner.context).putStringList("date_list_of_scanned", dates);

        // The whole in-memory list is cleared, even though unshown stored entries are kept.
        owner.items.clear();
        owner.updateEmptyState();
        owner.itemAdapter.notifyDataSetChanged();
    }
}
