package app.handlers;

import android.view.View;
import android.widget.EditText;

import qrcode.reader.qrscanner.barcodescanner.activity.CreateCodeActivity;

public final class AppendHttpClickListener implements View.OnClickListener {
    public final CreateCodeActivity activity;

    public AppendHttpClickListener(CreateCodeActivity createCodeActivity) {
        this.activity = createCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        CreateCodeActivity createCodeActivity = this.activity;
        createCodeActivity.urlInput.setText(createCodeActivity.urlInput.getText().toString() + "http://");
        EditText editText = createCodeActivity.urlInput;
        // Moves the cursor to the end after the text is replaced.
        editText.setSelection(editText.getText().length());
    }
}
