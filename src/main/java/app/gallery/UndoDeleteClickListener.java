/*
 * Undoes a row delete from the snackbar action, using the header, header index and position
 * captured by ResultItemCallback.
 */
package app.gallery;

import android.view.View;

import app.billing.HistoryItem;
import app.billing.HistoryHeader;

public final class UndoDeleteClickListener implements View.OnClickListener {
    public final ResultItemCallback resultItemCallback;
    public final Boolean headerRemoved;
    public final int headerIndex;
    public final HistoryHeader removedHeader;
    public final int position;
    public final HistoryItem historyItem;

    public UndoDeleteClickListener(ResultItemCallback resultItemCallback, Boolean headerRemoved, int headerIndex, HistoryHeader removedHeader, int position, HistoryItem historyItem) {
        this.resultItemCallback = resultItemCallback;
        this.headerRemoved = headerRemoved;
        this.headerIndex = headerIndex;
        this.removedHeader = removedHeader;
        this.position = position;
        this.historyItem = historyItem;
    }

    // Puts the deleted entry (and a header removed with it) back into the list.
    @Override
    public final void onClick(View v) {
        ResultItemCallback callback = this.resultItemCallback;
        // Makes DeleteSnackbarCallback keep the stored entry when this snackbar is dismissed.
        callback.loadTask.fragment.isImporting = true;
        Boolean removed = this.headerRemoved;
        // The header goes back first so that position again points into the list as it was. For
        // example, [H2, Y] plus H1 at 0 gives [H1, H2, Y], and then X at 1 restores [H1, X, H2,
        // Y].
        if (removed.booleanValue()) {
            callback.loadTask.fragment.items.add(this.headerIndex, this.removedHeader);
        }

        // A position past the end inserts at size - 1, before the current last row, or at 0 when
        // the list is empty. With 3 rows and position 5, insertAt is 2.
        int insertAt = this.position > callback.loadTask.fragment.items.size() ?
                callback.loadTask.fragment.items.size() > 0 ? callback.loadTask.fragment.items.size() - 1 : 0 :
                this.position;

        callback.loadTask.fragment.items.add(insertAt, this.historyItem);

        // Two rows come back when a header was restored, so the whole list is refreshed.
        if (removed) {
            callback.loadTask.fragment.itemAdapter.notifyDataSetChanged();
        } else {
            callback.loadTask.fragment.itemAdapter.notifyItemRangeInserted(insertAt, 1);
        }
        callback.loadTask.fragment.updateEmptyState();
    }
}
