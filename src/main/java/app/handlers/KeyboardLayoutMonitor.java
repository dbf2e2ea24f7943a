/*
 * Global layout listener that infers whether the soft keyboard is visible. It measures how much of
 * the root view lies outside the visible window frame, and notifies its StateChangeListener only
 * when that inferred state changes.
 */
package app.handlers;

import android.graphics.Rect;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import app.gallery.StateChangeListener;

public final class KeyboardLayoutMonitor implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StateChangeListener listener;
    public final int minHeightDp;
    /**
     * Starts false. A first layout with the keyboard already open therefore reports true once,
     * while a first layout without it reports nothing.
     */
    public boolean keyboardShown;
    public final View view;
    public final Rect visibleFrame;

    public KeyboardLayoutMonitor(final View view, final StateChangeListener listener) {
        this.minHeightDp = 148;
        this.view = view;
        this.listener = listener;
        this.visibleFrame = new Rect();
    }

    @Override
    public final void onGlobalLayout() {
        // 148 dp is converted to pixels on every layout; at density 2.0 the threshold is 296 px.
        final int thresholdPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.minHeightDp, this.view.getResources().getDisplayMetrics());
        this.view.getWindowVisibleDisplayFrame(this.visibleFrame);
        // Root height minus visible height. For example, a 2000 px root with a visible frame from
        // 0 to 1200 leaves 800 px hidden, which is at least 296 px and so counts as shown.
        final int hiddenHeight = this.view.getRootView().getHeight() - (this.visibleFrame.bottom - this.visibleFrame.top);
        // The keyboard counts as shown once the covered height reaches the threshold
        final boolean shown = hiddenHeight >= thresholdPx;
        if (shown == this.keyboardShown) {
            Log.i("Keyboard state", "Ignoring global layout change...");
            return;
        }
        this.keyboardShown = shown;
        this.listener.onStateChanged(shown);
    }
}
