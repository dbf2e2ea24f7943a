/*
 * A callback pair that receives a LifecycleEvent when a lifecycle starts and when it stops.
 */
package app.compat;

import app.lifecycle.LifecycleEvent;

public interface LifecycleListener {
    public void onLifecycleStart(LifecycleEvent event);

    public void onLifecycleStop(LifecycleEvent event);
}
