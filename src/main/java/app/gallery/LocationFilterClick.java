/*
 * Toggles filter code "10" in the history fragment's activeFilters, mirrors the new state on the
 * checkbox and reloads the list.
 */
package app.gallery;

import android.view.View;
import android.widget.CheckBox;

public final class LocationFilterClick implements View.OnClickListener {
    public final HistoryFragment owner;
    public final CheckBox checkBox;

    public LocationFilterClick(HistoryFragment owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        // Reads the state before changing it: checked removes "10" and unchecks, and unchecked
        // adds "10" and checks, so every click inverts it.
        if (checkBox.isChecked()) {
            owner.activeFilters.remove("10");
            checkBox.setActivated(false);
            checkBox.setChecked(false);
        } else {
            owner.activeFilters.add("10");
            checkBox.setActivated(true);
            checkBox.setChecked(true);
        }
        owner.reloadItems();
    }
}
