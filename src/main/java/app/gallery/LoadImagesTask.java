/*
 * Reads every image row from the external MediaStore collection and groups the rows into folders
 * for LoadImageFragment. runInBackground clears and refills the fragment's folders and imageUris
 * lists. onMainThread needs those lists filled: it wraps them in a grid adapter and a folder
 * adapter, shows the grid, and attaches the click handlers. All state lives in the fragment, so
 * the task and the fragment share the same list objects.
 */
package app.gallery;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapters.GalleryFolderAdapter;
import app.adapters.ImageGridAdapter;
import app.billing.BackgroundTask;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.GalleryImageActivity;

public final class LoadImagesTask extends BackgroundTask {

    public final LoadImageFragment loadImageFragment;

    public LoadImagesTask(LoadImageFragment loadImageFragment, GalleryImageActivity galleryImageActivity) {
        super(galleryImageActivity);
        this.loadImageFragment = loadImageFragment;
    }

    // Groups the gallery images by bucket; index 0 then holds an entry covering all images.
    @Override
    public void runInBackground() {
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"bucket_id", "bucket_display_name", "_id"};
        LoadImageFragment loadImageFragment = this.loadImageFragment;
        // With no selection or sort order, rows arrive in the provider's default order.
        Cursor cursor = loadImageFragment.activity.getContentResolver().query(contentUri, projection, null, null, null);
        // During the loop bucketIds mirrors folders index for index, so indexOf on it finds the
        // matching folder.
        ArrayList bucketIds = new ArrayList();
        loadImageFragment.folders.clear();
        loadImageFragment.imageUris.clear();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Only the first row of each bucket adds a folder. imageCount counts the bucket's
                // images, and uri ends as its last row's image.
                ImageFolder folder = new ImageFolder();
                int columnIndex = cursor.getColumnIndex("_id");
                folder.bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                if (!bucketIds.contains(folder.bucketId)) {
                    folder.name = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    loadImageFragment.folders.add(folder);
                    bucketIds.add(folder.bucketId);
                }
                // Each image URI is the collection URI followed by the row's _id.
                Uri imageUri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + cursor.getString(columnIndex));
                loadImageFragment.folders.get(bucketIds.indexOf(folder.bucketId)).imageCount++;
                loadImageFragment.folders.get(bucketIds.indexOf(folder.bucketId)).uri = imageUri;
                loadImageFragment.imageUris.add(imageUri);
            }
            // Example: rows from buckets A, B, A give folders A (2 images, uri from row 3) and B
            // (1 image); imageUris becomes rows 3, 2, 1, and the inserted entry takes row 3's URI
            // and a count of 3.
            Collections.reverse(loadImageFragment.imageUris);
            // This guard keeps get(0) away from an empty list when the query returned no rows.
            if (loadImageFragment.folders.size() > 0) {
                loadImageFragment.folders.add(0, new ImageFolder(loadImageFragment.getString(R.string.title_load_image), loadImageFragment.imageUris.get(0), loadImageFragment.imageUris.size()));
            }
            cursor.close();
        }
    }

    @Override
    public void onMainThread() {
        LoadImageFragment loadImageFragment = this.loadImageFragment;
        GalleryImageActivity galleryImageActivity = loadImageFragment.activity;
        List<Uri> list = loadImageFragment.imageUris;
        loadImageFragment.imageAdapter = new ImageGridAdapter(galleryImageActivity, list);
        // true selects the decoration branch of setUpList for the grid.
        loadImageFragment.setUpList(loadImageFragment.gridLayoutManager, loadImageFragment.imageAdapter, true);
        loadImageFragment.folderAdapter = new GalleryFolderAdapter(loadImageFragment.activity, loadImageFragment.folders);
        loadImageFragment.imageAdapter.listener = new ImageClickHandler(loadImageFragment);
        loadImageFragment.folderAdapter.listener = new FolderClickHandler(loadImageFragment);
    }
}
