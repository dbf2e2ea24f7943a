/*
 * A Runnable that the fragment's main-thread handler runs to start a RefocusTask, but only while
 * the camera control and metering action are set and focus metering is supported.
 */
package app.gallery;

import android.annotation.SuppressLint;

public final class RefocusLoop implements Runnable {
    public final ScanFragment fragment;

    public RefocusLoop(ScanFragment scanFragment) {
        this.fragment = scanFragment;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public final void run() {
        if (fragment.camera != null && fragment.meteringAction != null && fragment.focusStarted) {
            new RefocusTask(this, fragment.activity).execute();
        }
    }
}
