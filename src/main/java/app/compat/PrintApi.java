package app.compat;

import android.graphics.drawable.LayerDrawable;
import android.print.PrintAttributes;
import android.text.StaticLayout;

public final class PrintApi {
    public static void setDuplex(PrintAttributes.Builder builder, int n) {
        builder.setDuplexMode(n);
    }

    public static void setIncludePadding(StaticLayout.Builder builder, boolean bl) {
        builder.setIncludePad(bl);
    }

    public static void setLayerSize(LayerDrawable layerDrawable, int n, int n2) {
        // Always sizes the layer at index 1, using n as width and n2 as height. This needs API 23.
        layerDrawable.setLayerSize(1, n, n2);
    }
}
