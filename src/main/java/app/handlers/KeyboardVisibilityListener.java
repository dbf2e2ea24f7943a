/*
 * Detects the keyboard with the same logic as KeyboardLayoutMonitor. On each global layout it
 * compares the root height hidden by the visible window frame with 148 dp, and calls
 * onStateChanged only when the result differs from the last one.
 */
package app.handlers;

import android.graphics.Rect;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import app.gallery.StateChangeListener;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StateChangeListener listener;
    public final int minHeightDp;
    /**
     * Holds the last reported state. It begins false, so no callback fires until the keyboard
     * first appears.
     */
    public boolean keyboardShown;
    public final View view;
    public final Rect visibleFrame;

    public KeyboardVisibilityListener(final View view, final StateChangeListener listener) {
        this.minHeightDp = 148;
        this.view = view;
        this.listener = listener;
        this.visibleFrame = new Rect();
    }

    @Override
    public final void onGlobalLayout() {
        final int thresholdPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minHeightDp, view.getResources().getDisplayMetrics());
        view.getWindowVisibleDisplayFrame(visibleFrame);
        // Example: a 1920 px root and a visible frame from 0 to 1100 leave 820 px hidden. At
        // density 3.0 the threshold is 444 px, so shown becomes true.
        final int hiddenHeight = view.getRootView().getHeight() - (this.visibleFrame.bottom - this.visibleFrame.top);
        // The keyboard counts as shown once the covered height reaches the threshold
        final boolean shown = hiddenHeight >= thresholdPx;
        if (shown == keyboardShown) {
            Log.i("Keyboard state", "Ignoring global layout change...");
            return;
        }
        keyboardShown = shown;
        listener.onStateChanged(shown);
    }
}
