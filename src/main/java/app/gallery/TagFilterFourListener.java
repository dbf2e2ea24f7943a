package app.gallery;

import android.view.View;
import android.widget.CheckBox;

/**
 * Toggles tag "4" in the owner's filter set, mirrors the new state on the box's checked and
 * activated flags, and reloads either way.
 */
public final class TagFilterFourListener implements View.OnClickListener {
    public final HistoryFragment owner;
    public final CheckBox checkBox;

    public TagFilterFourListener(HistoryFragment owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        CheckBox chk = this.checkBox;

        if (chk.isChecked()) {
            owner.activeFilters.remove("4");
            chk.setActivated(false);
            chk.setChecked(false);
        } else {
            owner.activeFilters.add("4");
            chk.setActivated(true);
            chk.setChecked(true);
        }
        owner.reloadItems();
    }
}
