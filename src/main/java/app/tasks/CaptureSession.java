/*
 * Declares the camera capture session contract: setting session and capture settings, opening the
 * session on a CameraDevice through a SessionOpener, and stopping, releasing or closing it.
 */
package app.tasks;

import android.hardware.camera2.CameraDevice;

import java.util.List;

public interface CaptureSession {
    void setCaptureConfigs(List<app.capture.CaptureSettings> captureConfigList);

    void stop();

    app.capture.SessionSettings getSessionConfig();

    app.futures.PendingResult release();

    app.futures.PendingResult<Void> openSession(app.capture.SessionSettings sessionConfig, CameraDevice cameraDevice, SessionOpener sessionOpener);

    List<app.capture.CaptureSettings> getCaptureConfigs();

    void configure(app.capture.SessionSettings sessionConfig);

    void close();
}
