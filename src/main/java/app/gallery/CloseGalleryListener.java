/*
 * Handles the cancel button on the gallery scan screen by removing its own listener, so later taps
 * do nothing, and then going back through the fragment's onBackPressed.
 */
package app.gallery;

import android.view.View;

public final class CloseGalleryListener implements View.OnClickListener {
    public final GalleryScanFragment owner;

    public CloseGalleryListener(GalleryScanFragment galleryScanFragment) {
        this.owner = galleryScanFragment;
    }

    @Override
    public final void onClick(View view) {
        owner.cancelButton.setOnClickListener(null);
        owner.onBackPressed();
    }
}
