/*
 * A mutable holder for one OutputSurface, which DispatchConsumer checks for null before reading
 * it.
 */
package app.camera;

public final class StateHolder {
    public OutputSurface surface;
}
