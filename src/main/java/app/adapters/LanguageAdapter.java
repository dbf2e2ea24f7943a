package app.adapters;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c_2;
import androidx.recyclerview.widget.t_2;

import changelanguage.ui.ClickHandler;
import changelanguage.ui.ItemAdapter;
import changelanguage.ui.ItemAdapter.LanguageDiffCallback;

import config.LanguageConfig;
import databinding.ItemLanguageBinding;
import model.LanguageItem;
import viewbinding.ViewBindingBase;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import qrcode.reader.qrscanner.barcodescanner.R;

public abstract class LanguageAdapter<T, V extends ViewBindingBase> extends t_2 {
    public LanguageAdapter(LanguageConfig languageConfig, LanguageDiffCallback languageDiffCallback) {
        super(new c_2(resolveExecutor(languageConfig, languageDiffCallback), languageDiffCallback));
    }

    // Falls back to the shared two-thread diff executor when the config has none
    private static Executor resolveExecutor(LanguageConfig languageConfig, LanguageDiffCallback languageDiffCallback) {
        c_2.a_2 builder = new c_2.a_2(languageDiffCallback);
        // The assignment sits inside the test, so a non-null executor from the config always wins.
        if ((builder.a = languageConfig.executor) == null) {
            // The lock ensures concurrent first calls create only one two-thread pool, which every
            // later adapter without its own executor then shares.
            synchronized (c_2.a_2.b) {
                if (c_2.a_2.c == null) {
                    c_2.a_2.c = Executors.newFixedThreadPool(2);
                }
            }
            builder.a = c_2.a_2.c;
        }
        return builder.a;
    }

    @Override
    public final void f(RecyclerView.a0_2 holder, int i) {
        BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
        LanguageItem languageItem = (LanguageItem) this.c.f.get(i);
        // This assumes every subclass is an ItemAdapter; any other subclass throws
        // ClassCastException on bind.
        ItemAdapter itemAdapter = (ItemAdapter) this;
        ViewBindingBase viewBindingBase = bindingViewHolder.binding;
        // Text and selection are set only for ItemLanguageBinding, but the click handler is
        // attached for every binding.
        if (viewBindingBase instanceof ItemLanguageBinding) {
            ItemLanguageBinding languageBinding = (ItemLanguageBinding) viewBindingBase;
            AppCompatTextView appCompatTextView = languageBinding.root;
            appCompatTextView.setText(languageItem.getName());
            appCompatTextView.setSelected(languageItem.selected);
        }
        viewBindingBase.getRoot().setOnClickListener(new ClickHandler(languageItem, 0, itemAdapter));
    }

    @Override
    public final RecyclerView.a0_2 g(RecyclerView parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layoutId = R.layout.item_supported_language;
        View view = inflater.inflate(layoutId, parent, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            // item_supported_language must have an AppCompatTextView as its root, or this cast
            // throws.
            AppCompatTextView appCompatTextView = (AppCompatTextView) view;
            ItemLanguageBinding languageBinding = new ItemLanguageBinding(appCompatTextView);
            return new BindingViewHolder(languageBinding);
        }
    }
}
