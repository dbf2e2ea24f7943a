/*
 * Ignores the completed Task, for calls that need a listener but no follow-up.
 */
package app.gallery;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class NoOpCallback implements OnCompleteListener<Object> {
    @Override
    public final void onComplete(Task<Object> result) {
    }
}
