/*
 * Base class for work that runs once on a new thread and then reports back on the activity's UI
 * thread, with subclasses supplying both halves.
 */
package app.billing;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BackgroundTask {
    public final Activity activity;

    public BackgroundTask(AppCompatActivity activity) {
        this.activity = activity;
    }

    public abstract void onMainThread();

    public final void execute() {
        // Each call starts a fresh thread, so calling execute twice runs the work twice at the
        // same time.
        new Thread(new BackgroundTaskRunnable(this)).start();
    }

    public abstract void runInBackground();
}
