package qrcode.reader.qrscanner.barcodescanner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The history screen's DrawerLayout, holding the type-filter drawer at the end edge.
 */
public class DrawerRightLayout extends DrawerLayout {
    public DrawerRightLayout(Context context) {
        super(context);
    }

    public DrawerRightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerRightLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
