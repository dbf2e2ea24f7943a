/*
 * A mutable holder that pairs a completer for a Void future with a closed flag.
 */
package app.camera;

import app.future.FutureAdapter;

public final class CompleterHolder {
    public FutureAdapter.Completer<Void> completer;
    public boolean closed;
}
