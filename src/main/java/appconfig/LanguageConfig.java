package appconfig;

import java.util.concurrent.Executor;

/**
 * What the injector hands the language screen: the executor its list diff runs on. Left null, the
 * adapter falls back to the shared diff executor.
 */
public final class LanguageConfig {
    public Executor executor;
}
