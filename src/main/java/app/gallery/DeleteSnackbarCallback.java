/*
 * Removes a deleted history entry from the stored result and date lists once its undo snackbar
 * goes away, unless the fragment's isImporting flag is set by then.
 */
package app.gallery;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import app.billing.HistoryItem;
import app.prefs.PreferenceStore;

public final class DeleteSnackbarCallback extends Snackbar.Callback {
    public final ResultItemCallback resultItemCallback;
    public final HistoryItem historyItem;

    public DeleteSnackbarCallback(ResultItemCallback resultItemCallback, HistoryItem historyItem) {
        this.resultItemCallback = resultItemCallback;
        this.historyItem = historyItem;
    }

    // Unless undo was pressed, drops the deleted entry from the stored history.
    @Override
    public final void onDismissed(Snackbar snackbar, int event) {
        HistoryFragment fragment = this.resultItemCallback.loadTask.fragment;
        // The dismiss event is never inspected, so this flag, which UndoDeleteClickListener sets
        // to true, is the only thing that keeps the stored entry.
        if (fragment.isImporting) {
            return;
        }

        String targetText = this.historyItem.resultText;
        ArrayList<String> results = PreferenceStore.getInstance(fragment.context).getStringList("result_list_of_scanned_new");
        ArrayList<String> dates = PreferenceStore.getInstance(fragment.context).getStringList("date_list_of_scanned");

        if (results.size() > 0) {
            int removeIndex = 0;
            int removeAt = -1;
            // This is a case-insensitive scan that keeps the last match. For ["A","b","a"] and
            // "a", removeAt ends at 2. With no match it stays -1, and nothing is removed.
            for (int i = 0; i < results.size(); i++) {
                if (results.get(i).equalsIgnoreCase(targetText)) {
                    removeAt = i;
                }
            }
            if (removeAt != results.size()) {
                removeIndex = removeAt;
            }
            if (removeIndex >= 0) {
                results.remove(removeIndex);
                // The date is removed at the same index, so both lists must line up entry by
                // entry.
                dates.remove(removeIndex);
                PreferenceStore.getInstance(fragment.context).putStringList("result_list_of_scanned_new", null);
                PreferenceStore.getInstance(fragment.context).putStringList("date_list_of_scanned", null);
                PreferenceStore.getInstance(fragment.context).putStringList("result_list_of_scanned_new", results);
                PreferenceStore.getInstance(fragment.context).putStringList("date_list_of_scanned", dates);
            }
        }
    }

    @Override
    public final void onShown(Snackbar snackbar) {
        // Resets the shared flag when this snackbar appears, so only an undo click made afterwards
        // can keep the entry.
        this.resultItemCallback.loadTask.fragment.isImporting = false;
    }
}
