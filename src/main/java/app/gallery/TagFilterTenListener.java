package app.gallery;

import android.view.View;
import android.widget.CheckBox;

/**
 * Toggles tag "10" in the owner's filter set; checked and activated always end equal, and the list
 * reloads on both branches.
 */
public final class TagFilterTenListener implements View.OnClickListener {
    public final HistoryFragment owner;
    public final CheckBox checkBox;

    public TagFilterTenListener(HistoryFragment owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        CheckBox chk = this.checkBox;

        if (chk.isChecked()) {
            owner.activeFilters.remove("10");
            chk.setActivated(false);
            chk.setChecked(false);
        } else {
            owner.activeFilters.add("10");
            chk.setActivated(true);
            chk.setChecked(true);
        }
        owner.reloadItems();
    }
}
