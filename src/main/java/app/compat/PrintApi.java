/*
 * Static wrappers for three API 23 calls: print duplex mode, StaticLayout padding, and a layer
 * size at a fixed index.
 */
package app.compat;

import android.graphics.drawable.LayerDrawable;
import android.print.PrintAttributes;
import android.text.StaticLayout;

public final class PrintApi {
    public static void setDuplex(PrintAttributes.Builder builder, int duplexMode) {
        builder.setDuplexMode(duplexMode);
    }

    /**
     * When includePad is true, the layout leaves room for accents and descenders beyond the font's
     * ascent and descent.
     */
    public static void setIncludePadding(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }

    public static void setLayerSize(LayerDrawable layerDrawable, int width, int height) {
        // Always sizes the layer at index 1. This needs API 23.
        layerDrawable.setLayerSize(1, width, height);
    }
}
