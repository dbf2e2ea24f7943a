package app.gallery;

import app.billing.BackgroundTask;

import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;

public final class ScanAdTask extends BackgroundTask {
    public final ScanRetryTask retryTask;

    public ScanAdTask(ScanRetryTask retryTask, MainActivity activity) {
        super(activity);
        this.retryTask = retryTask;
    }

    @Override
    public final void runInBackground() {
        ScanRetryTask task = this.retryTask;

        task.fragment.camera.cancelFocusAndMetering();

    }

    @Override
    public final void onMainThread() {
        ScanRetryTask task = this.retryTask;

        // This re-sends the metering action saved in startCamera.
        task.fragment.camera.startFocusAndMetering(task.fragment.meteringAction);
        task = this.retryTask;

        // The next round is scheduled in 2000 ms; Q removes this callback to end the loop.
        task.fragment.handler.postDelayed(task.fragment.retryTask, 2000L);
    }
}
