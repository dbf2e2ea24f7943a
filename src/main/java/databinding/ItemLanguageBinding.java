package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** View binding of item_supported_language, whose root is the row's text view. */
public final class ItemLanguageBinding implements ViewBinding {
    public final AppCompatTextView root;

    public ItemLanguageBinding(AppCompatTextView root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
