/*
 * Wraps StaticLayout.Builder.setAlignment, a builder available from API 23, in a static call.
 */
package app.compat;

import android.text.Layout;
import android.text.StaticLayout;

public final class LayoutApi {
    public static void setTextAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }
}
