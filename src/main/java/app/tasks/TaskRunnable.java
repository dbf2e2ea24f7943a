/*
 * Lets one Runnable class carry several unrelated deferred camera actions by pairing a target and
 * a payload with a kind code. run switches on kind and casts target and payload to the types each
 * branch expects. The branches dispatch a capture result to listeners, forward a session event,
 * act on one or two objects, hand a surface to a callback, wait for a surface to terminate and
 * update counters, pass a request to a preview surface provider, or run a plain task that fails
 * its future on error.
 */
package app.tasks;

import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import androidx.camera.view.PreviewView$a;

import java.util.HashSet;
import java.util.Iterator;

import app.concurrent.TaskFuture$CompleterImpl;

/** Runs one of several small deferred tasks, selected by {@code kind}. */
public final class TaskRunnable implements Runnable {

    /**
     * Chooses the branch in run and so fixes what target and payload must be; each branch casts
     * them unchecked, so a mismatch throws ClassCastException.
     */
    public final int kind;

    public final Object target;

    public final Object payload;
    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }


    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FilterChangeListener.ResultDispatcher dispatcher = (FilterChangeListener.ResultDispatcher) this.target;
                TotalCaptureResult captureResult = (TotalCaptureResult) this.payload;
                // Listeners that return true are collected here and removed after the loop, so the
                // listener collection is not changed while it is being iterated.
                HashSet toRemove = new HashSet();
                Iterator it = dispatcher.listeners.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    FilterChangeListener.ResultListener listener = (FilterChangeListener.ResultListener) it.next();
                    // Example: with listeners A and B where only B returns true, B is removed and
                    // A stays registered for the next result.
                    if (listener.onCaptureResult(captureResult)) {
                        toRemove.add(listener);
                    }
                }
                if (!toRemove.isEmpty()) {
                    dispatcher.listeners.removeAll(toRemove);
                    return;
                }
                return;
            case 1:
                SyncSessionBase sessionBase = (SyncSessionBase) this.target;
                SyncSession session = (SyncSession) this.payload;
                sessionBase.stateCallback.onSessionEvent(session);
                return;
            case 2:
                androidx.camera.core.n_2 first = (androidx.camera.core.n_2) this.target;
                androidx.camera.core.n_2 second = (androidx.camera.core.n_2) this.payload;
                androidx.camera.core.e_2.d_2 defaults = androidx.camera.core.e_2.p;
                first.a();
                // The payload object is optional; when it is null, only the target is acted on.
                if (second != null) {
                    second.a();
                    return;
                }
                return;
            case 3:
                ((app.callbacks.ResultCallback) this.target).accept(new androidx.camera.core.b_2(3, (Surface) this.payload));
                return;
            case 4:
                app.camera.CameraAction action = (app.camera.CameraAction) this.target;
                throw null;
            case 5:
                app.capture.ManagedSurface surface = (app.capture.ManagedSurface) this.target;
                String stackTrace = (String) this.payload;
                try {
                    // Blocks until the surface's termination future completes; on success the
                    // shared use counter drops by one and is logged together with the total
                    // counter.
                    surface.terminationFuture.get();
                    surface.logCounts(app.capture.ManagedSurface.USE_COUNTER.decrementAndGet(), app.capture.ManagedSurface.TOTAL_COUNTER.get(), "Surface terminated");
                    return;
                } catch (Exception e) {
                    // On failure the stack trace passed as payload is logged, then closed and
                    // useCount are read under the surface lock so the exception reports them
                    // consistently.
                    app.logging.CameraLog.log("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
                    synchronized (surface.lock) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, Boolean.valueOf(surface.closed), Integer.valueOf(surface.useCount)), e);
                    }
                }
            case 7:
                PreviewView$a surfaceProvider = (PreviewView$a) this.target;
                androidx.camera.core.q_2 request = (androidx.camera.core.q_2) this.payload;
                surfaceProvider.this$0.k.a(request);
                return;
            default:
                // Kind 6 and any other unlisted kind land here: the target runs, and an exception
                // first fails the completer's future and is then rethrown, so both the future and
                // the calling thread see it.
                Runnable runnable = (Runnable) this.target;
                app.concurrent.TaskFuture.Completer completer = (app.concurrent.TaskFuture.Completer) this.payload;
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((TaskFuture$CompleterImpl) completer).this$0.fail(e);
                    throw e;
                }
        }
    }
}
