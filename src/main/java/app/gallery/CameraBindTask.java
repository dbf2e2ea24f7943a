/*
 * Waits for the camera provider future, stores the provider on the owning scan fragment and only
 * then calls the fragment's camera start, so the provider is in place before the camera starts.
 */
package app.gallery;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public final class CameraBindTask implements Runnable {
    public final ListenableFuture<ProcessCameraProvider> cameraFuture;
    public final ScanFragment owner;

    public CameraBindTask(ScanFragment scanFragment, ListenableFuture<ProcessCameraProvider> cameraFuture) {
        this.owner = scanFragment;
        this.cameraFuture = cameraFuture;
    }

    @Override
    public final void run() {
        try {
            // get() blocks until the future resolves; on failure or interruption nothing is stored
            // and the camera is not started.
            owner.cameraProvider = cameraFuture.get();
            owner.startCamera();
        } catch (ExecutionException | InterruptedException exception) {
        }
    }
}
