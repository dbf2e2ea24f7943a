package vision.streaming;

import com.google.android.gms.common.internal.GmsLogger;

/**
 * Singleton. The static block builds a logger it never keeps.
 */
public final class ImageUtils {
    public static final ImageUtils INSTANCE;

    static {
        new GmsLogger("MLKitImageUtils");
        INSTANCE = new ImageUtils();
    }
}
