/*
 * Callback with one method that receives a boolean when a state changes.
 */
package app.gallery;

public interface StateChangeListener {
    void onStateChanged(boolean state);
}
