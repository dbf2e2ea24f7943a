package app.listeners;

/**
 * A fragment of GalleryImageActivity that handles the back key itself.
 */
public interface BackPressListener {
    void onBackPressed();
}
