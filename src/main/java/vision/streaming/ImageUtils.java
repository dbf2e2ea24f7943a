package vision.streaming;

import v6.h_2;

/**
 * Singleton. The static block builds a logger it never keeps.
 */
public final class ImageUtils {
    public static final ImageUtils INSTANCE;

    static {
        new h_2("MLKitImageUtils");
        INSTANCE = new ImageUtils();
    }
}
