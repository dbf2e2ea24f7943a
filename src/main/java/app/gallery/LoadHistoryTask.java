/*
 * Rebuilds the history list in two phases. runInBackground fills fragment.items from the stored
 * results and dates, with the active filters applied. onMainThread then puts a fresh
 * HistoryAdapter on the recycler view and wires ResultItemCallback to handle taps and deletes.
 */
package app.gallery;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import app.adapters.HistoryAdapter;
import app.billing.BackgroundTask;
import app.billing.ResultHelper;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;

public final class LoadHistoryTask extends BackgroundTask {
    /**
     * Snackbars for deleted rows are anchored to this view.
     */
    public final View anchorView;

    public final HistoryFragment fragment;
    public final ArrayList dates;
    public final ArrayList results;

    public LoadHistoryTask(HistoryFragment fragment, MainActivity mainActivity, ArrayList results, ArrayList dates, View anchorView) {
        super(mainActivity);
        this.fragment = fragment;
        this.results = results;
        this.dates = dates;
        this.anchorView = anchorView;
    }

    @Override
    public void runInBackground() {
        HistoryFragment historyFragment = this.fragment;
        // Assigns a new list rather than changing the old one, so only the adapter built in
        // onMainThread sees it.
        historyFragment.items = ResultHelper.buildResultList(historyFragment.context, this.results, this.dates, historyFragment.activeFilters);
    }

    @Override
    public void onMainThread() {
        this.fragment.itemAdapter = new HistoryAdapter(this.fragment.context, this.fragment.items);
        this.fragment.recyclerView.setLayoutManager(new LinearLayoutManager(this.fragment.context, LinearLayoutManager.VERTICAL, false));
        this.fragment.recyclerView.setAdapter(this.fragment.itemAdapter);
        this.fragment.needsRefresh = true;
        this.fragment.updateEmptyState();
        this.fragment.totalItemsText.setVisibility(0);
        // Set on the adapter created just above. ResultItemCallback keeps this task so it can
        // reach the fragment and anchorView.
        this.fragment.itemAdapter.listener = new ResultItemCallback(this);
    }
}
