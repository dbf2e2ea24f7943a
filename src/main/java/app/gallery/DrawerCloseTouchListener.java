/*
 * Closes the history fragment's drawers on a touch while isFilterVisible is set, and returns false
 * either way, so the touch is never consumed.
 */
package app.gallery;

import android.view.MotionEvent;
import android.view.View;

public final class DrawerCloseTouchListener implements View.OnTouchListener {
    public final HistoryFragment owner;

    public DrawerCloseTouchListener(HistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.owner.isFilterVisible) {
            this.owner.drawerLayout.closeDrawers();
            return false;
        }
        return false;
    }
}
