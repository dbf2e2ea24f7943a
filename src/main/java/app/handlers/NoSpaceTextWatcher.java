/*
 * Removes every space from the create-code input after each edit and moves the caret to the end.
 * Only afterTextChanged does any work; the other two callbacks are empty.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import qrcode.reader.qrscanner.barcodescanner.activity.CreateCodeActivity;

public final class NoSpaceTextWatcher implements TextWatcher {
    public final CreateCodeActivity activity;

    @Override
    public final void afterTextChanged(Editable editable) {
        CreateCodeActivity createCodeActivity = this.activity;
        String text = createCodeActivity.inputText.getText().toString();
        // The early return also ends the recursion: setText below triggers afterTextChanged again,
        // and that second pass finds no spaces.
        if (text.length() <= 0 || !text.contains(" ")) {
            return;
        }
        // replaceAll treats " " as a regex matching one literal space, so tabs and other
        // whitespace stay; "a b c" becomes "abc".
        createCodeActivity.inputText.setText(createCodeActivity.inputText.getText().toString().replaceAll(" ", ""));
        EditText editText = createCodeActivity.inputText;
        editText.setSelection(editText.getText().length());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public NoSpaceTextWatcher(CreateCodeActivity createCodeActivity) {
        this.activity = createCodeActivity;
    }
}
