/*
 * Toggles filter code "4" in the history fragment's activeFilters, mirrors the new state on the
 * checkbox and reloads the list.
 */
package app.gallery;

import android.view.View;
import android.widget.CheckBox;

public final class PhoneFilterClick implements View.OnClickListener {
    public final HistoryFragment owner;
    public final CheckBox checkBox;

    public PhoneFilterClick(HistoryFragment owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        // The state is read first: checked removes "4" and unchecks, and unchecked adds "4" and
        // checks, so each click flips the filter.
        if (checkBox.isChecked()) {
            owner.activeFilters.remove("4");
            checkBox.setActivated(false);
            checkBox.setChecked(false);
        } else {
            owner.activeFilters.add("4");
            checkBox.setActivated(true);
            checkBox.setChecked(true);
        }
        owner.reloadItems();
    }
}
