package changelanguage.ui;

import androidx.recyclerview.widget.n_2;

import app.adapters.LanguageAdapter;

import binding.ViewBindingBase;

import language.LanguageItem;

import runtime.NullChecks;

import settings.LanguageConfig;

public final class ItemAdapter extends LanguageAdapter<LanguageItem, ViewBindingBase> {
    public ItemAdapter(LanguageConfig languageConfig) {
        super(languageConfig, new n_2.d_2() {
            @Override
            public final boolean b(Object obj, Object obj2) {
                LanguageItem languageItem = (LanguageItem) obj;
                LanguageItem languageItem2 = (LanguageItem) obj2;
                // Items with equal codes, including two null codes, count as the same item.
                return NullChecks.areEqual(languageItem.getCode(), languageItem2.getCode());
            }

            @Override
            public final void a(Object obj, Object obj2) {
                LanguageItem languageItem = (LanguageItem) obj;
                LanguageItem languageItem2 = (LanguageItem) obj2;
            }
        });
    }

    @Override
    public final long b(int i) {
        // The stable id is the code's hash. Two different codes with equal hashes share an id.
        return ((LanguageItem) this.differ.f.get(i)).getCode().hashCode();
    }

    @Override
    public final int c(int i) {
        // The view type comes from the item's type, not from its position.
        return ((LanguageItem) this.differ.f.get(i)).getType().getViewType();
    }
}
