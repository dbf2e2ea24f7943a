/*
 * On each layout pass, compares the navigation view's on-screen position with the screen edges and
 * turns its inset scrim drawing on or off for each edge. Top and left are judged from the location
 * alone. Bottom and right also need the window bounds of the hosting activity, which is found by
 * walking the context chain. A change in top position also updates the menu presenter's flag and
 * the menu's top padding.
 */
package ui.insets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.internal.NavigationMenuPresenter;
import com.google.android.material.internal.WindowUtils;
import com.google.android.material.navigation.NavigationView;

public final class NavigationInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NavigationView navigationView;

    public NavigationInsetsListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        navigationView.getLocationOnScreen(navigationView.tmpLocation);
        int[] location = navigationView.tmpLocation;
        boolean atTop = location[1] == 0;
        NavigationMenuPresenter presenter = navigationView.presenter;
        // Padding is recomputed only when the flag changes, so repeated layout passes leave it
        // alone.
        if (presenter.isBehindStatusBar != atTop) {
            presenter.isBehindStatusBar = atTop;
            // The default top padding applies only when the header has no children and the view
            // sits at y 0; otherwise the top padding is 0.
            int topPadding = (presenter.headerLayout.getChildCount() != 0 || !presenter.isBehindStatusBar) ? 0 : presenter.paddingTopDefault;
            View menuView = presenter.menuView;
            menuView.setPadding(0, topPadding, 0, menuView.getPaddingBottom());
        }
        navigationView.setDrawTopInsetForeground(atTop && navigationView.topInsetScrimEnabled);
        int left = location[0];
        // True when the view starts at x 0 or lies fully off-screen to the left, e.g. width 300 at
        // x -300 gives 300 + -300 = 0.
        navigationView.setDrawLeftInsetForeground(left == 0 || navigationView.getWidth() + left == 0);
        // Unwrap the context chain to find the hosting activity.
        Context context = navigationView.getContext();
        Activity activity;
        while (true) {
            // A context that is not a ContextWrapper ends the search with no activity, and the
            // bottom and right flags then keep their previous values.
            if (!(context instanceof ContextWrapper)) {
                activity = null;
                break;
            } else if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        if (activity != null) {
            Rect bounds = WindowUtils.getCurrentWindowBounds(activity);
            // With a 2000-pixel-high window and a 600-pixel-high view, the view must sit at y 1400
            // to count as touching the bottom.
            boolean atBottom = bounds.height() - navigationView.getHeight() == location[1];
            boolean navBarVisible = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
            navigationView.setDrawBottomInsetForeground(atBottom && navBarVisible && navigationView.bottomInsetScrimEnabled);
            // True when the view starts exactly at the window width or ends flush with it, e.g.
            // window 1080, view 300 at x 780.
            navigationView.setDrawRightInsetForeground(bounds.width() == location[0] || bounds.width() - navigationView.getWidth() == location[0]);
        }
    }
}
