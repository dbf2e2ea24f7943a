/*
 * On each window focus change, reads the clipboard through AppUtils using the generate fragment's
 * activity and copies any text that is not blank into the fragment's clipboardText view.
 */
package app.gallery;

import android.view.ViewTreeObserver;

import app.billing.AppUtils;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final GenerateFragment owner;

    public WindowFocusListener(GenerateFragment generateFragment) {
        this.owner = generateFragment;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        GenerateFragment generateFragment = owner;
        // hasFocus is not checked, and any exception leaves the view's text as it was.
        try {
            String text = AppUtils.getClipboardText(generateFragment.mainActivity);
            if (!AppUtils.isBlank(text)) {
                generateFragment.clipboardText.setText(text);
            }
        } catch (Exception ignored) {
            
        }
    }
}
