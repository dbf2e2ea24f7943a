package app.handlers;

import appconfig.LanguageConfig;

import changelanguage.ui.ActivityInjector;

import javax.inject.Provider;

/**
 * Hosts the LanguageConfig provider and builds the injector of the language screen.
 */
public final class AppComponentHolder extends BaseHiltScreen {
    public final AppComponentHolder selfRef = this;
    public Provider<LanguageConfig> languageConfigProvider;

    public AppComponentHolder() {
        // InstanceProvider returns a new LanguageConfig on every get call.
        languageConfigProvider = new InstanceProvider<LanguageConfig>();
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final ActivityInjector createActivityInjector() {
        // The injector receives this holder through selfRef.
        return new ChangeLanguageInjector(selfRef);
    }

    public static final class InstanceProvider<T> implements Provider<T> {
        @Override
        public final T get() {
            return (T) new LanguageConfig();
        }
    }
}
