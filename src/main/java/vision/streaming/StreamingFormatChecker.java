package vision.streaming;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import com.google.mlkit.vision.common.InputImage;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import v6.h_2;
import v6.n_2;

/**
 * Warns when bitmap frames (format -1) arrive at camera-like rates, with at most one warning every
 * five seconds.
 */
public final class StreamingFormatChecker {
    public static final h_2 LOGGER = new h_2("StreamingFormatChecker");
    public final LinkedList<Long> timestamps = new LinkedList<>();
    public long lastWarningTime = -1;

    public final void checkFrame(@RecentlyNonNull ka.a_2 frame) {
        if (frame.f == InputImage.IMAGE_FORMAT_BITMAP) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            this.timestamps.add(Long.valueOf(elapsedRealtime));
            // Keeps a sliding window of the last five bitmap frame times, so the oldest is the one
            // peeked below.
            if (this.timestamps.size() > 5) {
                this.timestamps.removeFirst();
            }
            if (this.timestamps.size() == 5) {
                Long first = this.timestamps.peekFirst();
                n_2.g(first);
                // Five bitmap frames within five seconds look like a camera stream.
                if (elapsedRealtime - first.longValue() < 5000) {
                    long lastWarning = this.lastWarningTime;
                    // -1 means no warning yet. Otherwise the time since the last warning throttles
                    // repeats.
                    if (lastWarning == -1 || elapsedRealtime - lastWarning >= TimeUnit.SECONDS.toMillis(5)) {
                        this.lastWarningTime = elapsedRealtime;
                        h_2 logger = LOGGER;
                        if (Log.isLoggable(logger.a, Log.WARN)) {
                            String prefix = logger.b;
                            String message = "ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit.";
                            Log.w("StreamingFormatChecker", prefix != null ? prefix.concat(message) : message);
                        }
                    }
                }
            }
        }
    }
}
