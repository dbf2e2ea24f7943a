/*
 * Implements the gallery folder adapter's folder click listener, keeping the LoadImageFragment it
 * was built for in a final field.
 */
package app.gallery;

import app.adapters.GalleryFolderAdapter;

public final class FolderClickHandler implements GalleryFolderAdapter.FolderClickListener {
    public final LoadImageFragment owner;

    public FolderClickHandler(LoadImageFragment owner) {
        this.owner = owner;
    }
}
