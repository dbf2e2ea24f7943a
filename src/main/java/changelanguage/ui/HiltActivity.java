package changelanguage.ui;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.AppComponentHolder;
import app.handlers.InjectableApplication;

public abstract class HiltActivity extends AppCompatActivity {
    public volatile ActivityInjector componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    public HiltActivity() {
        // Both constructors register the same injection callback.
        addOnContextAvailableListener(new HiltInjectCallback(this));
    }

    /**
     * The activity injector is taken from the application's component at most once. The volatile
     * field plus the recheck under componentLock covers concurrent first calls.
     */
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = ((AppComponentHolder) ((InjectableApplication) getApplication()).generatedComponent()).createActivityInjector();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * The int argument is not used. 0 is always passed on.
     */
    public HiltActivity(int i) {
        super(0);
        addOnContextAvailableListener(new HiltInjectCallback(this));
    }
}
