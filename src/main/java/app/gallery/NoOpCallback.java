package app.gallery;

import app.tasks.TaskHandle;
import app.tasks.TaskResult;

/**
 * Completion listener that does nothing, for tasks whose result needs no handling.
 */
public final class NoOpCallback implements TaskHandle.CompleteListener {
    @Override
    public final void onComplete(TaskResult result) {
    }
}
