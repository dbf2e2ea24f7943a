/*
 * Declares a processing entry point that takes one camera ImageProxy frame.
 */
package app.camera;

import androidx.camera.core.ImageProxy;

public final class ImageProxyHandler {
    public final void process(ImageProxy imageProxy) {
        throw null;
    }
}
