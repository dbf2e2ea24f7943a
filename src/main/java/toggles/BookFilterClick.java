package toggles;

import android.view.View;
import android.widget.CheckBox;

import app.gallery.HistoryFragment;

/**
 * Toggles tag "3" (ISBN) in the owner's active filters, sets the box's checked and activated
 * flags to match, then reloads the list.
 */
public final class BookFilterClick implements View.OnClickListener {
    public final HistoryFragment owner;
    public final CheckBox checkBox;

    public BookFilterClick(HistoryFragment owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        boolean checked = checkBox.isChecked();
        if (checked) {
            owner.activeFilters.remove("3");
            checked = false;
        } else {
            owner.activeFilters.add("3");
            checked = true;
        }
        checkBox.setActivated(checked);
        checkBox.setChecked(checked);
        owner.reloadItems();
    }
}
