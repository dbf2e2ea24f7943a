package changelanguage.ui;

import android.view.View;
import android.widget.CheckBox;

import app.gallery.HistoryFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import language.LanguageItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves two click kinds. The runtime types of target and source depend on
 * kind.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object source;

    /**
     * The first argument becomes target and the last becomes source.
     */
    public ClickHandler(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.source = obj2;
    }

    // Kind 0 selects a language item; any other kind toggles the "8" filter of the history list.
    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.source;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                LanguageItem languageItem = (LanguageItem) obj2;
                ItemAdapter itemAdapter = (ItemAdapter) obj;
                Intrinsics.checkNotNullParameter(languageItem, "$item");
                Intrinsics.checkNotNullParameter(itemAdapter, "this$0");
                // Clicking an item that is already selected changes nothing.
                if (!languageItem.selected) {
                    List<LanguageItem> list = itemAdapter.getCurrentList();
                    Intrinsics.checkNotNullExpressionValue(list, "currentList");
                    Iterator<LanguageItem> it2 = list.iterator();

                    // Index of the first selected item before the change, or -1 when none is
                    // selected.
                    int i2 = 0;
                    while (true) {
                        if (!it2.hasNext()) {
                            i2 = -1;
                            break;
                        } else if (it2.next().selected) {
                            break;
                        } else {
                            i2++;
                        }
                    }
                    // Called with the old index before the flags change, then with the new index
                    // after. Each call is skipped when its index is -1.
                    if (i2 >= 0) {
                        itemAdapter.notifyItemRangeChanged(i2, 1, null);
                    }
                    List<LanguageItem> list2 = itemAdapter.getCurrentList();
                    Intrinsics.checkNotNullExpressionValue(list2, "currentList");
                    // Clearing every flag before setting the clicked one leaves at most one list
                    // item selected.
                    for (LanguageItem languageItem2 : list2) {
                        languageItem2.selected = false;
                    }
                    languageItem.selected = true;
                    List<LanguageItem> list3 = itemAdapter.getCurrentList();
                    Intrinsics.checkNotNullExpressionValue(list3, "currentList");
                    Iterator<LanguageItem> it3 = list3.iterator();
                    int i3 = 0;
                    // The new position is found by code rather than identity, so the first item
                    // with an equal code wins.
                    while (true) {
                        if (!it3.hasNext()) {
                            i3 = -1;
                            break;
                        } else if (Intrinsics.areEqual(it3.next().getCode(), languageItem.getCode())) {
                            break;
                        } else {
                            i3++;
                        }
                    }
                    if (i3 >= 0) {
                        itemAdapter.notifyItemRangeChanged(i3, 1, null);
                    }
                }
                break;
            default:
                HistoryFragment historyFragment = (HistoryFragment) obj2;
                CheckBox checkBox = (CheckBox) obj;
                int i4 = HistoryFragment.DEFAULT_POSITION;
                // Throws if the fragment is null.
                historyFragment.getClass();
                // The new state is the opposite of the box's current checked state. Both the
                // activated and checked states are set to it.
                boolean z = !checkBox.isChecked();
                ArrayList arrayList = historyFragment.activeFilters;
                if (z) {
                    // Adding does not check for an existing "8". Removing drops only the first
                    // occurrence.
                    arrayList.add("8");
                } else {
                    arrayList.remove("8");
                }
                checkBox.setActivated(z);
                checkBox.setChecked(z);
                // Reloads only after the filter list and checkbox are updated.
                historyFragment.reloadItems();
                break;
        }
    }
}
