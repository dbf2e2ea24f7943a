package app.ads;

import app.tasks.ThreadTask;

public final class AdListenerPair implements ClickLimitManager.ClickLimitListener {
    public final AdManager adManager;
    public final AdManager.SplashCallback splashTask;

    public AdListenerPair(AdManager adManager, ThreadTask splashTask) {
        this.adManager = adManager;
        // ThreadTask has to be a SplashCallback subtype for this assignment to compile.
        this.splashTask = splashTask;
    }
}
