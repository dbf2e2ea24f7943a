/*
 * Click listener used by two screens, with the action chosen by kind. For kind 0, target is a
 * language item and source is its ItemAdapter, and the single selection moves to that item. For
 * any other kind, target is a HistoryFragment and source is a CheckBox; the click flips the "8"
 * entry in the fragment's activeFilters and then reloads its items. The casts throw
 * ClassCastException if the target and source do not match the kind.
 */
package changelanguage.ui;

import android.view.View;
import android.widget.CheckBox;

import app.gallery.HistoryFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import language.LanguageItem;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageOrWebFilterClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object source;

    public LanguageOrWebFilterClick(Object target, int kind, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    // Kind 0 selects a language item; any other kind toggles the "8" filter of the history list.
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                LanguageItem languageItem = (LanguageItem) target;
                ItemAdapter itemAdapter = (ItemAdapter) source;
                Intrinsics.checkNotNullParameter(languageItem, "$item");
                Intrinsics.checkNotNullParameter(itemAdapter, "this$0");
                // Clicking an item that is already selected does nothing, so no rows are
                // refreshed.
                if (!languageItem.selected) {
                    List<LanguageItem> list = itemAdapter.getCurrentList();
                    Intrinsics.checkNotNullExpressionValue(list, "currentList");
                    Iterator<LanguageItem> iterator = list.iterator();

                    // Finds the index of the first selected item, or -1 when nothing is selected
                    // yet, as on a freshly shown list.
                    int oldIndex = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            oldIndex = -1;
                            break;
                        } else if (iterator.next().selected) {
                            break;
                        } else {
                            oldIndex++;
                        }
                    }
                    if (oldIndex >= 0) {
                        // The selected flags are changed in place instead of submitting a new
                        // list, so the adapter must be told directly which row to rebind.
                        itemAdapter.notifyItemRangeChanged(oldIndex, 1, null);
                    }
                    List<LanguageItem> listToClear = itemAdapter.getCurrentList();
                    Intrinsics.checkNotNullExpressionValue(listToClear, "currentList");
                    // Clears every flag, not only the one found above, so afterwards exactly the
                    // clicked item is selected.
                    for (LanguageItem item : listToClear) {
                        item.selected = false;
                    }
                    languageItem.selected = true;
                    List<LanguageItem> listToSearch = itemAdapter.getCurrentList();
                    Intrinsics.checkNotNullExpressionValue(listToSearch, "currentList");
                    Iterator<LanguageItem> newIterator = listToSearch.iterator();
                    // Finds the clicked item by code, not by identity. For example, with items en,
                    // fr, de and fr clicked, newIndex is 1.
                    int newIndex = 0;
                    while (true) {
                        if (!newIterator.hasNext()) {
                            newIndex = -1;
                            break;
                        } else if (Intrinsics.areEqual(newIterator.next().getCode(), languageItem.getCode())) {
                            break;
                        } else {
                            newIndex++;
                        }
                    }
                    if (newIndex >= 0) {
                        itemAdapter.notifyItemRangeChanged(newIndex, 1, null);
                    }
                }
                break;
            default:
                HistoryFragment historyFragment = (HistoryFragment) target;
                CheckBox checkBox = (CheckBox) source;
                // getClass() here only has the effect of throwing if historyFragment is null.
                historyFragment.getClass();
                // Inverts the box's current checked state. For example, an unchecked box gives
                // true, which adds "8" to the filters.
                boolean newState = !checkBox.isChecked();
                ArrayList filters = historyFragment.activeFilters;
                if (newState) {
                    filters.add("8");
                } else {
                    filters.remove("8");
                }
                // Activated and checked are set to the same value so the box's look matches the
                // filter list before reloadItems runs with it.
                checkBox.setActivated(newState);
                checkBox.setChecked(newState);
                historyFragment.reloadItems();
                break;
        }
    }
}
