package app.tasks;

import app.billing.AppUtils;

/**
 * Runs one kind of deferred call on its target. Kind 6: the dismiss callback of MainActivity's
 * exit dialog (posted by DismissCallbackListener).
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 6) {
            ((AppUtils.Callback) this.target).onDismiss();
        }
    }
}
