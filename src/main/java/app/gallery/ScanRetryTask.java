package app.gallery;

import android.annotation.SuppressLint;

public final class ScanRetryTask implements Runnable {
    public final ScanFragment fragment;

    public ScanRetryTask(ScanFragment scanFragment) {
        this.fragment = scanFragment;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public final void run() {
        ScanFragment scanFragment = this.fragment;
        // Nothing reposts this task when a condition fails, so the refocus loop stops until
        // startCamera posts it again.
        if (scanFragment.camera != null && scanFragment.meteringAction != null && scanFragment.focusStarted) {
            new ScanAdTask(this, scanFragment.activity).execute();
        }
    }
}
