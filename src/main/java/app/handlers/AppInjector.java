/*
 * Setup hook that InjectableApplication.onCreate calls once on the generated component.
 */
package app.handlers;

public interface AppInjector {
    void initialize();
}
