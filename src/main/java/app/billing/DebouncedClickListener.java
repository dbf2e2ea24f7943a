package app.billing;

import android.os.SystemClock;
import android.view.View;

/**
 * Debounces click events to prevent multiple rapid clicks from triggering the same action.
 */
public final class DebouncedClickListener implements View.OnClickListener {
    public static long lastClickTime = 0;
    public final ClickCallback listener;

    public DebouncedClickListener(ClickCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        long currentTime = SystemClock.elapsedRealtime();
        long timeSinceLastClick = currentTime - lastClickTime;
        lastClickTime = SystemClock.elapsedRealtime();
        if (timeSinceLastClick < 800L) {
            return;
        }
        if (listener != null) {
            listener.onDebouncedClick();
        }
    }

    /**
     * Interface for handling debounced click events.
     */
    public interface ClickCallback {
        /**
         * Called when a debounced click event is detected.
         */
        void onDebouncedClick();
    }
}
