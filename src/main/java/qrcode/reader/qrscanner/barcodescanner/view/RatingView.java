/*
 * Draws a horizontal row of five equal-width star images whose touch and click listeners share the
 * rating and listener fields. A press previews the stars through showStars and onRatingHighChanged
 * without storing anything. The click that follows calls setRating, which stores the value,
 * redraws the stars and calls onRatingChanged.
 */
package qrcode.reader.qrscanner.barcodescanner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import qrcode.reader.qrscanner.barcodescanner.R;

/**
 * Five stars for the rate dialog. Pressing a star lights the stars up to it
 * (onRatingHighChanged); clicking it sets the rating (onRatingChanged).
 */
public class RatingView extends LinearLayout {
    public interface OnRatingChangedListener {
        void onRatingHighChanged(int rating);

        void onRatingChanged(int rating);
    }

    private OnRatingChangedListener listener;
    private int rating;

    @SuppressLint("ClickableViewAccessibility")
    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 1; i <= 5; i++) {
            final int value = i;
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.ic_star_uck);
            star.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showStars(value);
                    if (listener != null) {
                        listener.onRatingHighChanged(value);
                    }
                }
                // Returning false leaves the event unconsumed, so the same tap still reaches the
                // click listener and sets the rating.
                return false;
            });
            star.setOnClickListener(v -> setRating(value));
            // Width 0 with weight 1 splits the row evenly among the five stars.
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        this.listener = listener;
    }

    public int getRating() {
        return rating;
    }

    /**
     * No range check is made: 0 lights no stars and any value above 5 lights all five, while the
     * stored rating keeps whatever value was given.
     */
    public void setRating(int rating) {
        this.rating = rating;
        showStars(rating);
        if (listener != null) {
            listener.onRatingChanged(rating);
        }
    }

    private void showStars(int count) {
        // Lights each child whose index is below count: for 3, indices 0 to 2 get ic_star_ck and
        // indices 3 to 4 get ic_star_uck.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < count ? R.drawable.ic_star_ck : R.drawable.ic_star_uck);
        }
    }
}
