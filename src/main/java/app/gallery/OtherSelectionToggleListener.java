package app.gallery;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

public final class OtherSelectionToggleListener implements View.OnClickListener {
    public final HistoryFragment owner;
    public final CheckBox checkBox;

    public OtherSelectionToggleListener(HistoryFragment historyFragment, CheckBox value) {
        this.owner = historyFragment;
        this.checkBox = value;
    }

    @Override
    public final void onClick(View view) {
        int i = HistoryFragment.DEFAULT_POSITION;
        CheckBox box = checkBox;
        boolean isChecked = box.isChecked();
        ArrayList<String> list = owner.activeFilters;
        boolean newState;
        // Flips the "7" filter. The new state is the opposite of isChecked() as read here, and the
        // list is reloaded after every change.
        if (isChecked) {
            list.remove("7");
            newState = false;
        } else {
            list.add("7");
            newState = true;
        }
        box.setActivated(newState);
        box.setChecked(newState);
        owner.reloadItems();
    }
}
