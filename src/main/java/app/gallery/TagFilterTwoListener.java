package app.gallery;

import android.view.View;
import android.widget.CheckBox;

/**
 * Toggles tag "2" in the owner's active filters, keeps checked and activated equal to the new
 * state, and always reloads the list.
 */
public final class TagFilterTwoListener implements View.OnClickListener {
    public final HistoryFragment owner;
    public final CheckBox checkBox;

    public TagFilterTwoListener(HistoryFragment owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        CheckBox chk = this.checkBox;

        if (chk.isChecked()) {
            owner.activeFilters.remove("2");
            chk.setActivated(false);
            chk.setChecked(false);
        } else {
            owner.activeFilters.add("2");
            chk.setActivated(true);
            chk.setChecked(true);
        }
        owner.reloadItems();
    }
}
