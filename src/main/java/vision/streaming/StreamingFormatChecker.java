/*
 * Watches frames passed to a detector. When bitmap frames arrive too fast to be single images, it
 * logs a warning that recommends NV21 or YUV_420_888 buffers. The times of the last five bitmap
 * frames form a sliding window, and lastWarningTime limits the warning to once every five seconds.
 */
package vision.streaming;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.vision.common.InputImage;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public final class StreamingFormatChecker {
    public static final GmsLogger LOGGER = new GmsLogger("StreamingFormatChecker");
    /**
     * Holds at most five elapsed-realtime stamps, oldest first; frames of other formats never
     * touch it.
     */
    public final LinkedList<Long> timestamps = new LinkedList<>();
    /**
     * -1 means no warning has been logged yet.
     */
    public long lastWarningTime = -1;

    public final void checkFrame(@RecentlyNonNull ka.a_2 frame) {
        if (frame.f == InputImage.IMAGE_FORMAT_BITMAP) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            this.timestamps.add(Long.valueOf(elapsedRealtime));
            if (this.timestamps.size() > 5) {
                this.timestamps.removeFirst();
            }
            if (this.timestamps.size() == 5) {
                Long first = this.timestamps.peekFirst();
                Preconditions.checkNotNull(first);
                // Five bitmap frames within five seconds look like a camera stream.
                if (elapsedRealtime - first.longValue() < 5000) {
                    long lastWarning = this.lastWarningTime;
                    if (lastWarning == -1 || elapsedRealtime - lastWarning >= TimeUnit.SECONDS.toMillis(5)) {
                        this.lastWarningTime = elapsedRealtime;
                        GmsLogger logger = LOGGER;
                        // When WARN is disabled for the logger's tag, the message is dropped, but
                        // lastWarningTime has already been set.
                        if (Log.isLoggable(logger.zza, Log.WARN)) {
                            String prefix = logger.zzb;
                            String message = "ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit.";
                            Log.w("StreamingFormatChecker", prefix != null ? prefix.concat(message) : message);
                        }
                    }
                }
            }
        }
    }
}
