package app.handlers;

import android.app.Application;

/**
 * Base Application that injects its components once, in onCreate.
 */
public abstract class InjectableApplication extends Application {
    public boolean injected = false;
    public final AppComponentHolder componentManager = new AppComponentHolder();

    @Override
    public void onCreate() {
        // Inject the application once, before the framework onCreate runs
        if (!injected) {
            // Setting the flag first keeps initialize from running twice if onCreate runs again.
            injected = true;
            AppInjector injector = (AppInjector) generatedComponent();
            injector.initialize();
        }
        super.onCreate();
    }

    public final Object generatedComponent() {
        // The application component, created with this object.
        return componentManager;
    }
}
