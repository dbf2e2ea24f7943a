/*
 * Runnable that scrolls the create-code screen's scroll container all the way to its bottom.
 */
package app.handlers;

import android.view.View;

import qrcode.reader.qrscanner.barcodescanner.activity.CreateCodeActivity;

public final class ScrollToBottomRunnable implements Runnable {
    public final CreateCodeActivity activity;

    public ScrollToBottomRunnable(final CreateCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // fullScroll with FOCUS_DOWN jumps to the end and also moves focus to the bottom-most
        // focusable child.
        this.activity.scroll.fullScroll(View.FOCUS_DOWN);
    }
}
