/*
 * Keeps ListResultCodeActivity's three parallel lists and its adapter in step when history rows
 * are deleted or opened. A delete removes the row at once and shows a Snackbar with undo. The
 * Snackbar resets hasChanged to false when shown and undo sets it to true. On dismissal the stored
 * history in PreferenceStore is rewritten only if hasChanged is still false. Opening picks the
 * detail activity from the item's format and type and launches it through resultLauncher, with the
 * item in the extras.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.adapters.HistoryAdapter;

import app.prefs.PreferenceStore;

import java.util.ArrayList;

import app.billing.HistoryItem;
import app.billing.ResultHelper;

import qrcode.reader.qrscanner.barcodescanner.R;

/**
 * Handles taps on history rows. onItemDelete deletes the row and offers undo; onItemOpen opens
 * the detail screen for the row.
 */
public final class ResultListClickListener implements HistoryAdapter.HistoryActionListener {

    public final ListResultCodeActivity activity;

    public ResultListClickListener(ListResultCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDelete(HistoryItem item, int position) {
        if (position > activity.resultItems.size() || position < 0) return;

        // Value and date are captured before removal so undo can put them back.
        String result = activity.resultValues.get(position);
        String createdAt = activity.resultDates.get(position);

        // All three lists lose the entry at position, so they stay aligned even with duplicate
        // strings.
        activity.resultValues.remove(position);
        activity.resultDates.remove(position);
        activity.resultItems.remove(position);
        // Only the one row is notified; updateEmptyState then refreshes the empty view for the
        // shrunken list.
        activity.resultAdapter.notifyItemRemoved(position);
        activity.updateEmptyState();

        Snackbar snackbar = Snackbar.make(activity.findViewById(R.id.layout_parent), activity.getResources().getText(R.string.text_note_delete), Snackbar.LENGTH_LONG);
        snackbar.setAction(snackbar.getContext().getText(R.string.text_action_undo), new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                activity.hasChanged = true;
                // If the lists shrank below position, for example position 5 with size now 3, the
                // entry goes back at index 2; an empty list gives index 0; otherwise it returns to
                // its old position.
                int index = position > activity.resultItems.size() ? activity.resultItems.size() > 0 ? activity.resultItems.size() - 1 : 0 : position;
                activity.resultValues.add(index, result);
                activity.resultDates.add(index, createdAt);
                activity.resultItems.add(index, item);

                activity.resultAdapter.notifyItemInserted(index);
                activity.updateEmptyState();
            }
        });

        int colorThemeId = activity.getResources().getColor(ResultHelper.getThemeColor(activity.context));
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
        contentLayout.getActionView().setTextColor(colorThemeId);
        int color = activity.getResources().getColor(R.color.black_light);
        snackbar.getView().setBackgroundTintList(ColorStateList.valueOf(color));
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public final void onShown(Snackbar transientBottomBar) {
                // Resetting here means only an undo on this Snackbar can stop the stored history
                // update below.
                activity.hasChanged = false;
            }

            @Override
            public final void onDismissed(Snackbar transientBottomBar, int event) {
                // An undo set hasChanged to true, so the stored lists are left as they were.
                if (activity.hasChanged) return;

                // the deletion was not undone, so remove the entry from the stored history too
                String search = item.resultText;
                ArrayList<String> list = PreferenceStore.getInstance(activity.context).getStringList("result_list_of_scanned_new");
                ArrayList<String> dates = PreferenceStore.getInstance(activity.context).getStringList("date_list_of_scanned");
                if (list.size() > 0) {
                    int index = -1;

                    // The loop keeps the last case-insensitive match: matches at 1 and 4 give
                    // index 4.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equalsIgnoreCase(search)) {
                            index = i;
                        }
                    }
                    if (index == list.size()) index = 0;
                    if (index >= 0) {
                        list.remove(index);
                        // The date is removed at the same index, relying on both stored lists
                        // being kept in the same order.
                        dates.remove(index);
                        // Both keys are first written as null, then rewritten with the shortened
                        // lists.
                        PreferenceStore.getInstance(activity.context).putStringList("result_list_of_scanned_new", null);
                        PreferenceStore.getInstance(activity.context).putStringList("date_list_of_scanned", null);
                        PreferenceStore.getInstance(activity.context).putStringList("result_list_of_scanned_new", list);
                        PreferenceStore.getInstance(activity.context).putStringList("date_list_of_scanned", dates);
                    }
                }
            }
        });
        snackbar.show();
    }

    @Override
    public void onItemOpen(HistoryItem item, int position) {
        if (position > activity.resultItems.size() || position < 0) return;
        // selectedPosition is set before launching so the activity knows which row the detail
        // screen refers to.
        activity.selectedPosition = position;

        try {
            Intent intent;
            // A format value of 256 always opens ResultScanActivity; otherwise typeValue 5 or 3
            // opens BarcodeResultActivity. A non-numeric valueFormat throws here and ends in the
            // toast below.
            if (Integer.parseInt(item.valueFormat) == 256) {
                intent = new Intent(activity.context, ResultScanActivity.class);
            } else {
                intent = item.typeValue == 5 || item.typeValue == 3 ? new Intent(activity.context, BarcodeResultActivity.class) : new Intent(activity.context, ResultScanActivity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("key", 2);
            bundle.putParcelable("dataObject", item);
            bundle.putBoolean("isCopied", false);
            intent.putExtras(bundle);
            // Launching through resultLauncher returns the detail screen's result to the list
            // activity.
            activity.resultLauncher.launch(intent);
        } catch (Exception ignored) {
            Toast.makeText(activity.context, R.string.error_nothing_find, Toast.LENGTH_SHORT).show();
        }
    }
}
