/*
 * Toggles the "7" entry in the history fragment's active filter list when its checkbox is tapped.
 * It then sets the checkbox's checked and activated states to match and asks the fragment to
 * reload its items.
 */
package app.gallery;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

public final class TextFilterClick implements View.OnClickListener {
    public final HistoryFragment owner;
    public final CheckBox checkBox;

    public TextFilterClick(HistoryFragment historyFragment, CheckBox checkBox) {
        this.owner = historyFragment;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        // A checked box removes "7" and an unchecked one adds it, and the box is then set to the
        // opposite of what was read.
        boolean isChecked = checkBox.isChecked();
        ArrayList<String> list = owner.activeFilters;
        boolean newState;
        if (isChecked) {
            list.remove("7");
            newState = false;
        } else {
            list.add("7");
            newState = true;
        }
        checkBox.setActivated(newState);
        checkBox.setChecked(newState);
        owner.reloadItems();
    }
}
