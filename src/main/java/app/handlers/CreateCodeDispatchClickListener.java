/*
 * Click handler whose action code picks one of five unrelated behaviours and casts the shared
 * target to the type that behaviour expects. The behaviours are: leaving the create screen, asking
 * to clear the whole history, deleting or opening a history row, opening the history list, or
 * showing the rate dialog. Any action code other than 0 to 3 falls through to the rate dialog.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import app.billing.AppUtils;
import app.billing.DialogUtils;
import app.billing.HistoryItem;
import app.adapters.HistoryAdapter;
import app.gallery.EmptyDialogCallback;
import app.gallery.ScanFragment;
import app.gallery.SettingsFragment;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.CreateCodeActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ListResultCodeActivity;

public final class CreateCodeDispatchClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Must be an instance of the class that the chosen action's case casts to; otherwise onClick
     * throws ClassCastException.
     */
    public final Object target;

    public CreateCodeDispatchClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0: {
                final CreateCodeActivity createCodeActivity = (CreateCodeActivity) target;
                createCodeActivity.onBackPressed();
                break;
            }
            case 1: {
                final ListResultCodeActivity listResultCodeActivity = (ListResultCodeActivity) target;
                // Nothing is deleted here. Deletion is left to the ClearHistoryConfirmListener
                // handed to the confirmation dialog together with the activity.
                DialogUtils.showConfirmation(listResultCodeActivity, listResultCodeActivity.getString(R.string.delete_message_all), listResultCodeActivity.getString(R.string.yes), listResultCodeActivity.getString(R.string.cancel), new ClearHistoryConfirmListener(listResultCodeActivity));
                break;
            }
            case 2: {
                final HistoryAdapter.HistoryViewHolder historyViewHolder = (HistoryAdapter.HistoryViewHolder) target;
                final HistoryAdapter adapter = (HistoryAdapter) historyViewHolder.getBindingAdapter();
                // The position is checked against the item list and against header rows. A row
                // that is no longer bound (position -1), a stale position past the end, or a
                // section header does nothing.
                if (historyViewHolder.getAdapterPosition() < adapter.items.size() && historyViewHolder.getAdapterPosition() >= 0 && !adapter.isHeaderPosition(historyViewHolder.getAdapterPosition())) {
                    final HistoryItem historyItem = (HistoryItem) adapter.items.get(historyViewHolder.getAdapterPosition());
                    // In delete mode, the tap reports a delete of this item to the adapter's
                    // listener. Otherwise it is forwarded to the row's item layout as if that
                    // layout had been clicked.
                    if (adapter.deleteMode) {
                        final HistoryAdapter.HistoryActionListener listener = adapter.listener;
                        // With no listener set, a tap in delete mode has no effect.
                        if (listener != null) {
                            listener.onItemDelete(historyItem, historyViewHolder.getAdapterPosition());
                            return;
                        }
                    }
                    else {
                        historyViewHolder.itemLayout.callOnClick();
                    }
                    break;
                }
                break;
            }
            case 3: {
                final ScanFragment scanFragment = (ScanFragment) target;
                // Starts the history list from the fragment's activity field rather than from the
                // fragment itself.
                final Intent intent = new Intent(scanFragment.activity, ListResultCodeActivity.class);
                scanFragment.activity.startActivity(intent);
                break;
            }
            default: {
                // Reached for every action other than 0 to 3, so the target must be a
                // SettingsFragment for any such code.
                final SettingsFragment settingsFragment = (SettingsFragment) target;
                AppUtils.showRateAppDialog(settingsFragment.activity, true, new EmptyDialogCallback());
                break;
            }
        }
    }
}
