package app.gallery;

import android.view.View;

import app.billing.HistoryItem;
import app.billing.HistoryHeader;

public final class UndoDeleteClickListener implements View.OnClickListener {
    public final ResultItemCallback resultItemCallback;
    public final Boolean removedToken;
    public final int tokenIndex;
    public final HistoryHeader purchaseToken;
    public final int position;
    public final HistoryItem historyItem;

    public UndoDeleteClickListener(ResultItemCallback resultItemCallback, Boolean removedToken, int tokenIndex, HistoryHeader purchaseToken, int position, HistoryItem historyItem) {
        this.resultItemCallback = resultItemCallback;
        this.removedToken = removedToken;
        this.tokenIndex = tokenIndex;
        this.purchaseToken = purchaseToken;
        this.position = position;
        this.historyItem = historyItem;
    }

    // Puts the deleted entry (and a header removed with it) back into the list.
    @Override
    public final void onClick(View v) {
        ResultItemCallback item = this.resultItemCallback;
        // Tells DeleteSnackbarCallback to keep the entry in storage.
        item.loadTask.fragment.isImporting = true;
        Boolean removed = this.removedToken;
        if (removed.booleanValue()) {
            // The header goes back first, so position matches the list as it was before the
            // delete.
            item.loadTask.fragment.items.add(this.tokenIndex, this.purchaseToken);
        }

        // Past the end, the entry goes before the last row. Position 5 with 3 rows gives 2; an
        // empty list gives 0.
        int insertAt = this.position > item.loadTask.fragment.items.size() ?
                item.loadTask.fragment.items.size() > 0 ? item.loadTask.fragment.items.size() - 1 : 0 :
                this.position;

        item.loadTask.fragment.items.add(insertAt, this.historyItem);

        // Two rows changed, so the whole list is refreshed.
        if (removed) {
            item.loadTask.fragment.itemAdapter.notifyDataSetChanged();
        } else {
            item.loadTask.fragment.itemAdapter.notifyItemRangeInserted(insertAt, 1);
        }
        item.loadTask.fragment.updateEmptyState();
    }
}
