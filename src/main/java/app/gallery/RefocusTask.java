package app.gallery;

import app.billing.BackgroundTask;

import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;

public final class RefocusTask extends BackgroundTask {
    public final RefocusLoop loop;

    public RefocusTask(RefocusLoop loop, MainActivity activity) {
        super(activity);
        this.loop = loop;
    }

    @Override
    public final void runInBackground() {
        loop.fragment.camera.cancelFocusAndMetering();

    }

    @Override
    public final void onMainThread() {
        // This re-sends the metering action saved in startCamera.
        loop.fragment.camera.startFocusAndMetering(loop.fragment.meteringAction);

        // The next round is scheduled in 2000 ms; onPause removes this callback to end the loop.
        loop.fragment.handler.postDelayed(loop.fragment.refocusLoop, 2000L);
    }
}
