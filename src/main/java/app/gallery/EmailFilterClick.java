package app.gallery;

import android.view.View;
import android.widget.CheckBox;

/**
 * Toggles tag "2" in the owner's active filters, keeps checked and activated equal to the new
 * state, and always reloads the list.
 */
public final class EmailFilterClick implements View.OnClickListener {
    public final HistoryFragment owner;
    public final CheckBox checkBox;

    public EmailFilterClick(HistoryFragment owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        if (checkBox.isChecked()) {
            owner.activeFilters.remove("2");
            checkBox.setActivated(false);
            checkBox.setChecked(false);
        } else {
            owner.activeFilters.add("2");
            checkBox.setActivated(true);
            checkBox.setChecked(true);
        }
        owner.reloadItems();
    }
}
