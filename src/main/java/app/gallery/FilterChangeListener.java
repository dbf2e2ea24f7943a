package app.gallery;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Keeps the owner's isFilterVisible in step with the filter drawer: true while it is open.
 */
public final class FilterChangeListener extends DrawerLayout.SimpleDrawerListener {
    public final HistoryFragment owner;

    public FilterChangeListener(HistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        owner.isFilterVisible = true;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        owner.isFilterVisible = false;
    }
}
