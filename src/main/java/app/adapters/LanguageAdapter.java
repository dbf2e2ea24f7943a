/*
 * Base ListAdapter for a language picker that renders each LanguageItem as a single
 * AppCompatTextView row. List diffs run on the executor taken from LanguageConfig, using the given
 * diff callback. onCreateViewHolder wraps the inflated text view in an ItemLanguageBinding inside
 * a BindingViewHolder. onBindViewHolder sets the item's name and selected state, then attaches a
 * LanguageOrWebFilterClick holding the item, the code 0 and this adapter as an ItemAdapter.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import changelanguage.ui.LanguageOrWebFilterClick;
import changelanguage.ui.ItemAdapter;
import changelanguage.ui.ItemAdapter.LanguageDiffCallback;

import appconfig.LanguageConfig;
import databinding.ItemLanguageBinding;
import language.LanguageItem;

import qrcode.reader.qrscanner.barcodescanner.R;

public abstract class LanguageAdapter<T, V extends ViewBinding> extends ListAdapter<T, RecyclerView.ViewHolder> {
    public LanguageAdapter(LanguageConfig languageConfig, LanguageDiffCallback languageDiffCallback) {
        // A config without an executor falls back to the shared two-thread diff executor.
        super(new AsyncDifferConfig.Builder(languageDiffCallback).setBackgroundThreadExecutor(languageConfig.executor).build());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
        // getCurrentList holds the last list applied after diffing, and its entries must be
        // LanguageItem.
        LanguageItem languageItem = (LanguageItem) getCurrentList().get(i);
        // Only subclasses that are ItemAdapter can bind rows; any other subclass fails this cast.
        ItemAdapter itemAdapter = (ItemAdapter) this;
        ViewBinding viewBindingBase = bindingViewHolder.binding;
        if (viewBindingBase instanceof ItemLanguageBinding) {
            ItemLanguageBinding languageBinding = (ItemLanguageBinding) viewBindingBase;
            AppCompatTextView appCompatTextView = languageBinding.root;
            appCompatTextView.setText(languageItem.getName());
            appCompatTextView.setSelected(languageItem.selected);
        }
        // A new listener is set on every bind, so a recycled row acts on the item it now shows.
        viewBindingBase.getRoot().setOnClickListener(new LanguageOrWebFilterClick(languageItem, 0, itemAdapter));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layoutId = R.layout.item_supported_language;
        View view = inflater.inflate(layoutId, parent, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            // The layout's root must be an AppCompatTextView, because the binding wraps that
            // single view.
            AppCompatTextView appCompatTextView = (AppCompatTextView) view;
            ItemLanguageBinding languageBinding = new ItemLanguageBinding(appCompatTextView);
            return new BindingViewHolder(languageBinding);
        }
    }
}
