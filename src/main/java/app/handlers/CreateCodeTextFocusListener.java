package app.handlers;

import android.view.View;

import qrcode.reader.qrscanner.barcodescanner.activity.CreateCodeActivity;

public final class CreateCodeTextFocusListener implements View.OnFocusChangeListener {
    public final CreateCodeActivity activity;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // CreateCodeFieldFocusListener writes the same flag, so scrollOnShow reflects whichever
        // field changed focus last.
        this.activity.scrollOnShow = hasFocus;
    }

    public CreateCodeTextFocusListener(CreateCodeActivity createCodeActivity) {
        this.activity = createCodeActivity;
    }
}
