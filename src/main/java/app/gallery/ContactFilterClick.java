/*
 * Toggles filter code "1" in the history fragment's activeFilters, mirrors the new state on the
 * checkbox and reloads the list.
 */
package app.gallery;

import android.view.View;
import android.widget.CheckBox;

public final class ContactFilterClick implements View.OnClickListener {
    public final HistoryFragment owner;
    public final CheckBox checkBox;

    public ContactFilterClick(HistoryFragment owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        // The state is read before it changes: checked removes the code and unchecks, and
        // unchecked adds it and checks, so each click flips it.
        boolean checked = checkBox.isChecked();
        if (checked) {
            owner.activeFilters.remove("1");
            checked = false;
        } else {
            owner.activeFilters.add("1");
            checked = true;
        }
        checkBox.setActivated(checked);
        checkBox.setChecked(checked);
        owner.reloadItems();
    }
}
