/*
 * Copies a field's focus state into CreateCodeActivity.scrollOnShow, true on gaining focus and
 * false on losing it.
 */
package app.handlers;

import android.view.View;

import qrcode.reader.qrscanner.barcodescanner.activity.CreateCodeActivity;

public final class CreateCodeFieldFocusListener implements View.OnFocusChangeListener {
    public final CreateCodeActivity activity;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Each focus event overwrites the flag, so it always holds the latest event's value.
        this.activity.scrollOnShow = hasFocus;
    }

    public CreateCodeFieldFocusListener(CreateCodeActivity createCodeActivity) {
        this.activity = createCodeActivity;
    }
}
