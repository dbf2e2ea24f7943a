/*
 * List adapter for language items, built on LanguageAdapter. Its diff callback treats items as the
 * same when their language codes match, and compares contents with equals. Stable ids come from
 * the code's hash, and view types come from each item's type.
 */
package changelanguage.ui;

import androidx.recyclerview.widget.DiffUtil;
import androidx.viewbinding.ViewBinding;

import app.adapters.LanguageAdapter;

import appconfig.LanguageConfig;

import kotlin.jvm.internal.Intrinsics;

import language.LanguageItem;

public final class ItemAdapter extends LanguageAdapter<LanguageItem, ViewBinding> {
    public abstract static class LanguageDiffCallback extends DiffUtil.ItemCallback<LanguageItem> {
    }

    public ItemAdapter(LanguageConfig languageConfig) {
        super(languageConfig, new LanguageDiffCallback() {
            @Override
            public final boolean areItemsTheSame(LanguageItem languageItem, LanguageItem languageItem2) {
                return Intrinsics.areEqual(languageItem.getCode(), languageItem2.getCode());
            }

            @Override
            public final boolean areContentsTheSame(LanguageItem languageItem, LanguageItem languageItem2) {
                return languageItem.equals(languageItem2);
            }
        });
    }

    @Override
    public final long getItemId(int i) {
        // An item with the same code always gets the same id, so it keeps that id when it moves to
        // another position between list updates.
        return getCurrentList().get(i).getCode().hashCode();
    }

    @Override
    public final int getItemViewType(int i) {
        // Each item type supplies its own view type, so rows with different types can be bound to
        // different layouts.
        return getCurrentList().get(i).getType().getViewType();
    }
}
