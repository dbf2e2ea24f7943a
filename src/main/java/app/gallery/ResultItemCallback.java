/*
 * Deletes and opens rows for the adapter built by LoadHistoryTask. A delete removes the row from
 * fragment.items and drops any header left without entries. It then shows an undo snackbar: its
 * UndoDeleteClickListener puts the rows back, and its DeleteSnackbarCallback later removes the
 * entry from stored history. An open records the scroll position and launches a detail screen
 * through detailLauncher.
 */
package app.gallery;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.adapters.HistoryAdapter;
import app.billing.HistoryItem;
import app.billing.HistoryHeader;
import app.billing.ResultHelper;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.BarcodeResultActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

/**
 * Handles taps and deletes on history rows: HistoryItem entries, with HistoryHeader rows as
 * headers between them.
 */
public final class ResultItemCallback implements HistoryAdapter.HistoryActionListener {
    public final LoadHistoryTask loadTask;

    public ResultItemCallback(LoadHistoryTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onItemDelete(HistoryItem item, int position) {
        HistoryHeader header = null;
        // The bounds check runs before anything is removed, so a position outside the list changes
        // nothing and shows no snackbar.
        if (position >= this.loadTask.fragment.items.size() || position < 0) {
            return;
        }
        Boolean headerRemoved = false;
        this.loadTask.fragment.items.remove(position);
        int headerIndex = 0;

        // Drop a header that is left without entries below it.
        if (this.loadTask.fragment.items.size() == 1) {
            if (this.loadTask.fragment.items.get(0) instanceof HistoryHeader) {
                header = (HistoryHeader) this.loadTask.fragment.items.get(0);
                this.loadTask.fragment.items.remove(0);
                headerRemoved = true;
                headerIndex = 0;
            }
        } else {
            // A header that is followed by another header, or that sits in last place, has lost
            // its entries. Deleting X from [H1, X, H2, Y] gives [H1, H2, Y], and at i=1 H1 is
            // removed with headerIndex 0. Deleting Y instead leaves H2 last at i=2, so it is
            // removed with headerIndex 2.
            for (int i = 1; i < this.loadTask.fragment.items.size(); i++) {
                if (this.loadTask.fragment.items.get(i - 1) instanceof HistoryHeader) {
                    if (this.loadTask.fragment.items.get(i) instanceof HistoryHeader) {
                        header = (HistoryHeader) this.loadTask.fragment.items.get(i - 1);
                        this.loadTask.fragment.items.remove(i - 1);
                        headerRemoved = true;
                        headerIndex = i - 1;
                    }
                } else if ((this.loadTask.fragment.items.get(i) instanceof HistoryHeader) && i == this.loadTask.fragment.items.size() - 1) {
                    header = (HistoryHeader) this.loadTask.fragment.items.get(i);
                    this.loadTask.fragment.items.remove(i);
                    headerRemoved = true;
                    headerIndex = i;
                }
            }
        }
        // Removing a header shifts rows beyond the one deleted position, so the whole list is
        // refreshed; otherwise only that single row is reported.
        if (headerRemoved) {
            this.loadTask.fragment.itemAdapter.notifyDataSetChanged();
        } else {
            this.loadTask.fragment.itemAdapter.notifyItemRangeRemoved(position, 1);
        }
        this.loadTask.fragment.updateEmptyState();
        Snackbar snackbar = Snackbar.make(this.loadTask.anchorView, this.loadTask.anchorView.getResources().getText(R.string.text_note_delete), Snackbar.LENGTH_LONG);
        // The undo listener receives the header, its index and the original position, so it can
        // rebuild the rows in their old order.
        snackbar.setAction(snackbar.getContext().getText(R.string.text_action_undo), new UndoDeleteClickListener(this, headerRemoved, headerIndex, header, position, item));
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(this.loadTask.fragment.getResources().getColor(ResultHelper.getThemeColor(this.loadTask.fragment.context)));
        snackbar.getView().setBackgroundTintList(ColorStateList.valueOf(this.loadTask.fragment.getResources().getColor(R.color.black_light)));
        // Stored history changes only when the snackbar is dismissed, not at the moment of the
        // delete.
        snackbar.addCallback(new DeleteSnackbarCallback(this, item));
        snackbar.show();
    }

    @Override
    public void onItemOpen(HistoryItem item, int position) {
        if (position >= this.loadTask.fragment.items.size() || position < 0) {
            return;
        }
        this.loadTask.fragment.scrollPosition = position;
        try {
            Intent intent;
            // If valueFormat is not a number, NumberFormatException is thrown here and the catch
            // shows the error_nothing_find toast. A value of 256 picks ResultScanActivity before
            // typeValue is checked.
            if (Integer.parseInt(item.valueFormat) == 256) {
                intent = new Intent(this.loadTask.fragment.activity, ResultScanActivity.class);
            } else if (item.typeValue == 5 || item.typeValue == 3) {
                intent = new Intent(this.loadTask.fragment.activity, BarcodeResultActivity.class);
            } else {
                intent = new Intent(this.loadTask.fragment.activity, ResultScanActivity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("key", 2);
            bundle.putParcelable("dataObject", item);
            bundle.putBoolean("isCopied", false);
            intent.putExtras(bundle);
            this.loadTask.fragment.detailLauncher.launch(intent);
        } catch (Exception unused) {
            Toast.makeText(this.loadTask.fragment.context, R.string.error_nothing_find, Toast.LENGTH_SHORT).show();
        }
    }
}
