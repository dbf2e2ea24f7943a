/*
 * Holds the gallery fragment so the image grid adapter's click callback can reach it.
 */
package app.gallery;

import app.adapters.ImageGridAdapter;

public final class ImageClickHandler implements ImageGridAdapter.ImageClickListener {
    public final LoadImageFragment fragment;

    public ImageClickHandler(LoadImageFragment loadImageFragment) {
        this.fragment = loadImageFragment;
    }
}
