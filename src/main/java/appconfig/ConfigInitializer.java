/*
 * On construction, fills a ci1 object with "common", true and 1, then registers the result of its
 * c() with ConfigRegistry while holding the registry's class lock.
 */
package appconfig;

import com.google.android.gms.internal.ads.ci1;

import registry.ConfigRegistry;

public final class ConfigInitializer {
    public ConfigInitializer() {
        synchronized (ConfigRegistry.class) {
            ci1 options = new ci1();
            options.a = "common";
            options.b = Boolean.TRUE;
            options.c = 1;
            ConfigRegistry.register(options.c());
        }
    }
}
