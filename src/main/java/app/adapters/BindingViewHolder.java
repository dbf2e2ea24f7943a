/*
 * Wraps an ItemLanguageBinding as a RecyclerView holder: its root becomes the row view and the
 * binding is kept, unchecked, as T.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemLanguageBinding;
import androidx.viewbinding.ViewBinding;

public final class BindingViewHolder<T extends ViewBinding> extends RecyclerView.ViewHolder {
    public final T binding;

    public BindingViewHolder(ItemLanguageBinding languageBinding) {
        super(languageBinding.root); // super the root view
        this.binding = (T) languageBinding; // cast to T
    }
}
