package app.handlers;

import app.language.LanguageConfig;

/**
 * Hosts the LanguageConfig provider and builds the ComponentRouter for this screen.
 */
public final class AppComponentHolder extends BaseHiltScreen {
    public final AppComponentHolder selfRef = this;
    public cc.a_2<LanguageConfig> itemProvider;

    public AppComponentHolder() {
        // InstanceProvider returns a new LanguageConfig on every get call.
        cc.a_2<LanguageConfig> raw = new InstanceProvider<LanguageConfig>();
        Object realProvider = bc.a_2.c;
        cc.a_2<LanguageConfig> cached = raw;
        // Wraps the provider only if it is not already a bc.a_2, so it is never wrapped twice.
        if (!(raw instanceof bc.a_2)) {
            cached = new bc.a_2<LanguageConfig>(raw);
        }
        itemProvider = cached;
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final ComponentRouter createRouter() {
        // The router receives this holder through selfRef.
        return new ComponentRouter(selfRef);
    }

    public static final class InstanceProvider<T> implements cc.a_2<T> {
        @Override
        public final T get() {
            return (T) new LanguageConfig();
        }
    }
}
