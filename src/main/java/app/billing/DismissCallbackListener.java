/*
 * On dialog dismissal, logs the event and, when a callback was given, schedules an IndexedRunnable
 * wrapping that callback on the main thread after a delay.
 */
package app.billing;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.tasks.IndexedRunnable;

public final class DismissCallbackListener
implements DialogInterface.OnDismissListener {
    public final AppUtils.Callback listener;

    public DismissCallbackListener(final AppUtils.Callback callback) {
        this.listener = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Log.d("checkValue8", "OnDismissListener");
        AppUtils.Callback callback = this.listener;
        if (callback != null) {
            // The wrapped callback runs on the main looper 500 ms after dismissal, not at once;
            // with a null callback, only the log line is written.
            new Handler(Looper.getMainLooper()).postDelayed(new IndexedRunnable(6, callback), 500L);
        }
    }
}
