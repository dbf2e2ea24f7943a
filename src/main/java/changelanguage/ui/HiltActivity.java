package changelanguage.ui;

import ac.b_2;

import androidx.appcompat.app.c_2;

import dagger.hilt.android.internal.managers.a_2;

public abstract class HiltActivity extends c_2 implements b_2 {
    public volatile a_2 componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    public HiltActivity() {
        // Both constructors register the same injection callback.
        J(new HiltInjectCallback(this));
    }

    /**
     * The component manager is created at most once. The volatile field plus the recheck under
     * componentLock covers concurrent first calls.
     */
    @Override
    public final Object g() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new a_2(this);
                }
            }
        }
        return this.componentManager.g();
    }

    /**
     * The int argument is not used. 0 is always passed on.
     */
    public HiltActivity(int i) {
        super(0);
        J(new HiltInjectCallback(this));
    }
}
