/*
 * Stand-in for CameraX's ProcessCameraProvider (camera-lifecycle 1.5.3), whose bindToLifecycle finds no camera under
 * Robolectric. Only the members the app calls. The rest of CameraX (Preview, ImageAnalysis, CameraSelector,
 * FocusMeteringAction ...) stays real. The camera's lens is the picture file named by the system property
 * "camera.lens": while the owner is started and an analyzer is set on the bound ImageAnalysis, each frame is that
 * picture as a back camera's sensor delivers it (YUV_420_888, landscape buffer, rotation 90), handed to the analyzer
 * on its executor; as with STRATEGY_KEEP_ONLY_LATEST, the next frame comes only after the last one is closed.
 * Torch and zoom are kept as camera state (getTorchState, getZoomState).
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.internal.ImmutableZoomState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private static final float MAX_ZOOM = 8f;
    private Thread lens;

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public synchronized void unbindAll() {
        if (lens != null) lens.interrupt();
        lens = null;
    }

    /**
     * The selector is ignored here, whereas CameraX picks the camera with it and throws when none
     * matches. Binding here also first stops any earlier lens thread, where CameraX keeps use
     * cases bound before.
     */
    public synchronized Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        MutableLiveData<Integer> torch = new MutableLiveData<>(0);
        MutableLiveData<ZoomState> zoom = new MutableLiveData<>(ImmutableZoomState.create(1f, MAX_ZOOM, 1f, 0f));
        Camera camera = (Camera) Proxy.newProxyInstance(Camera.class.getClassLoader(),
                new Class<?>[]{Camera.class, CameraControl.class, CameraInfo.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getCameraControl": case "getCameraInfo": return proxy;
                        case "getTorchState": return torch;
                        case "getZoomState": return zoom;
                        case "isFocusMeteringSupported": return true;
                        case "enableTorch": torch.postValue((Boolean) args[0] ? 1 : 0); return Futures.immediateFuture(null);
                        case "setZoomRatio":
                            // Ratios outside 1 to 8 are clamped here, where CameraX fails the
                            // returned future with an IllegalArgumentException.
                            float ratio = Math.max(1f, Math.min(MAX_ZOOM, (Float) args[0]));
                            zoom.postValue(ImmutableZoomState.create(ratio, MAX_ZOOM, 1f, (ratio - 1f) / (MAX_ZOOM - 1f)));
                            return Futures.immediateFuture(null);
                        // Every focus request succeeds at once here, rather than reporting what
                        // the camera managed.
                        case "startFocusAndMetering": return Futures.immediateFuture(FocusMeteringResult.create(true));
                        case "cancelFocusAndMetering": return Futures.immediateFuture(null);
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        case "toString": return "lens camera";
                        // Any other camera method, such as hasFlashUnit, throws here, while a
                        // CameraX camera answers it.
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
        unbindAll();
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                lens = new Thread(() -> runLens(owner, (ImageAnalysis) useCase), "camera-lens");
                lens.start();
            }
        }
        return camera;
    }

    // The frame loop: one frame at a time, about ten a second.
    private void runLens(LifecycleOwner owner, ImageAnalysis analysis) {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                Thread.sleep(100);
                String path = System.getProperty("camera.lens");
                Object analyzer = field(analysis, "mSubscribedAnalyzer");
                Executor executor = (Executor) field(analysis, "mSubscribedAnalyzerExecutor");
                if (path == null || analyzer == null || executor == null
                        || !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) continue;
                Bitmap picture;
                try (FileInputStream in = new FileInputStream(path)) {
                    picture = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    continue;
                }
                if (picture == null) continue;
                Object closed = new Object();
                boolean[] open = {true};
                ImageProxy frame = frame(picture, () -> {
                    synchronized (closed) { open[0] = false; closed.notifyAll(); }
                });
                executor.execute(() -> ((ImageAnalysis.Analyzer) analyzer).analyze(frame));
                synchronized (closed) { while (open[0]) closed.wait(); }
            }
        } catch (InterruptedException | ReflectiveOperationException ignored) {
        }
    }

    // What ImageAnalysis.setAnalyzer stored (the analyzer and its executor); clearAnalyzer sets them back to null.
    private static Object field(ImageAnalysis analysis, String name) throws ReflectiveOperationException {
        Field field = ImageAnalysis.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(analysis);
    }

    // The picture as the sensor sees it: turned 90 degrees counter-clockwise, so rotating the buffer 90 degrees
    // clockwise gives the upright picture. Y plane, then V and U planes interleaved with pixel stride 2 (as NV21).
    private static ImageProxy frame(Bitmap picture, Runnable onClose) {
        int pw = picture.getWidth() & ~1, ph = picture.getHeight() & ~1;
        int w = ph, h = pw;
        int[] argb = new int[pw * ph];
        picture.getPixels(argb, 0, pw, 0, 0, pw, ph);
        byte[] y = new byte[w * h];
        byte[] vu = new byte[w * h / 2];
        for (int by = 0; by < h; by++) {
            for (int bx = 0; bx < w; bx++) {
                int c = argb[bx * pw + (h - 1 - by)];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                y[by * w + bx] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                if ((by & 1) == 0 && (bx & 1) == 0) {
                    int i = (by / 2) * w + bx;
                    vu[i] = (byte) ((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                    vu[i + 1] = (byte) ((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                }
            }
        }
        Image.Plane[] planes = {plane(ByteBuffer.wrap(y), w, 1),
                plane(ByteBuffer.wrap(vu, 1, vu.length - 1).slice(), w, 2),
                plane(ByteBuffer.wrap(vu, 0, vu.length - 1).slice(), w, 2)};
        Image image = new Image() {
            { mIsImageValid = true; }
            @Override public int getFormat() { return ImageFormat.YUV_420_888; }
            @Override public int getWidth() { return w; }
            @Override public int getHeight() { return h; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Image.Plane[] getPlanes() { return planes; }
            @Override public void close() { mIsImageValid = false; }
        };
        return (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(),
                new Class<?>[]{ImageProxy.class, ImageInfo.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getImage": return image;
                        case "getImageInfo": return proxy;
                        case "getRotationDegrees": return 90;
                        case "close": image.close(); onClose.run(); return null;
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        case "toString": return "lens frame";
                        // Frame methods such as getWidth, getHeight, getFormat, getPlanes and
                        // getCropRect throw here, while a CameraX ImageProxy answers them. Only
                        // getImage gives the size and planes.
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    private static Image.Plane plane(ByteBuffer buffer, int rowStride, int pixelStride) {
        return new Image.Plane() {
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return pixelStride; }
            @Override public ByteBuffer getBuffer() { return buffer; }
        };
    }
}
