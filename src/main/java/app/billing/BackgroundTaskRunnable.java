/*
 * Runs a BackgroundTask's background step on the current thread, then posts the task's main-thread
 * step to its activity.
 */
package app.billing;

public final class BackgroundTaskRunnable
implements Runnable {
    public final BackgroundTask task;

    public BackgroundTaskRunnable(final BackgroundTask backgroundTask) {
        this.task = backgroundTask;
    }

    @Override
    public final void run() {
        task.runInBackground();
        // Reached only if runInBackground returns normally; an exception there ends the thread,
        // and onMainThread never runs.
        task.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                BackgroundTaskRunnable.this.task.onMainThread();
            }
        });
    }
}
