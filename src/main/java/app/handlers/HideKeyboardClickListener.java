/*
 * On click, hides the soft keyboard for the view that currently has focus in the host Activity,
 * then sets the hiddenKeyboard view to GONE.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import qrcode.reader.qrscanner.barcodescanner.activity.CreateCodeActivity;

public final class HideKeyboardClickListener implements View.OnClickListener {
    public final CreateCodeActivity activity;

    @Override
    public final void onClick(View view) {
        CreateCodeActivity createCodeActivity = this.activity;
        Activity activity = createCodeActivity.activity;
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard call is skipped
        // but hiddenKeyboard is still hidden.
        if (currentFocus != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        createCodeActivity.hiddenKeyboard.setVisibility(View.GONE);
    }

    public HideKeyboardClickListener(CreateCodeActivity createCodeActivity) {
        this.activity = createCodeActivity;
    }
}
