package app.tasks;

import app.ads.AdManager;

/**
 * Hands the splash's worker runnable (kind 3) to the ad set-up, which reads the splash back from
 * it once remote config has answered.
 */
public final class ThreadTask implements AdManager.SplashCallback {
    public final int kind;
    public final Runnable runnable;

    public ThreadTask(int kind, Runnable runnable) {
        this.kind = kind;
        this.runnable = runnable;
    }
}
