package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Keeps horizontal space on both sides of each row and vertical space between rows. */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int horizontal;
    public final int vertical;

    public SpacingItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontal, parent.getChildAdapterPosition(view) == 0 ? vertical : 0, horizontal, vertical);
    }
}
