package app.gallery;

import java.util.concurrent.ExecutionException;

public final class CameraBindTask implements Runnable {
    public final d9.a_2 cameraFuture;
    public final ScanFragment owner;

    public CameraBindTask(ScanFragment scanFragment, e0.b_2 cameraFuture) {
        this.owner = scanFragment;
        this.cameraFuture = cameraFuture;
    }

    @Override
    public final void run() {
        // If the future fails or the wait is interrupted, the exception is dropped. cameraProvider
        // is then left unchanged and startCamera is not called.
        try {
            owner.cameraProvider = (androidx.camera.lifecycle.d_2) cameraFuture.get();
            owner.startCamera();
        } catch (ExecutionException | InterruptedException exception) {
        }
    }
}
