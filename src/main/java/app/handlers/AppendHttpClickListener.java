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
        createCodeActivity.inputText.setText(createCodeActivity.inputText.getText().toString() + "http://");
        EditText editText = createCodeActivity.inputText;
        // Placing the caret explicitly keeps it after the appended text.
        editText.setSelection(editText.getText().length());
    }
}
