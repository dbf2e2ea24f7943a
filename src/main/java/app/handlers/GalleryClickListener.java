/*
 * Click handler whose action code chooses among five behaviours, with the target cast to the
 * matching type. The behaviours are: leaving the create-barcode screen, toggling delete mode in
 * the history list, loading the images of a chosen gallery folder, opening the gallery picker, or
 * showing the native ad dialog. The folder case does the real work. It queries MediaStore for
 * image ids, newest first, and turns each id into a content Uri. It stores the list on the
 * LoadImageFragment that owns the folders, pushes it into the grid adapter and collapses the
 * folder dropdown. Any code other than 0 to 3 falls to the ad dialog.
 */
package app.handlers;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.util.ArrayList;

import app.adapters.GalleryFolderAdapter;
import app.adapters.HistoryAdapter;
import app.adapters.ImageGridAdapter;
import app.billing.AppUtils;
import app.gallery.LoadImageFragment;
import app.gallery.ScanFragment;
import app.gallery.ImageFolder;
import app.gallery.FolderClickHandler;
import app.gallery.SettingsFragment;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.CreateBarcodeActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.GalleryImageActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ListResultCodeActivity;

public final class GalleryClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Must match the type cast in the chosen case; a mismatch throws ClassCastException on click.
     */
    public final Object target;

    public GalleryClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0: {
                final CreateBarcodeActivity createBarcodeActivity = (CreateBarcodeActivity) target;
                createBarcodeActivity.onBackPressed();
                break;
            }
            case 1: {
                final ListResultCodeActivity listResultCodeActivity = (ListResultCodeActivity) target;
                final HistoryAdapter resultAdapter = listResultCodeActivity.resultAdapter;
                // Flips delete mode and redraws every row so they pick up the new mode. The header
                // icon tint and the delete-all button then follow the new value.
                resultAdapter.deleteMode = !resultAdapter.deleteMode;
                resultAdapter.notifyDataSetChanged();
                if (listResultCodeActivity.resultAdapter.deleteMode) {
                    listResultCodeActivity.deleteAllIcon.setImageTintList(ColorStateList.valueOf(listResultCodeActivity.getResources().getColor(R.color.item_active)));
                    listResultCodeActivity.deleteAllButton.setVisibility(View.VISIBLE);
                    break;
                }
                // Reached only when delete mode has just been turned off. The icon goes white and
                // the delete-all button is set to GONE, so it also leaves the layout instead of
                // only hiding.
                listResultCodeActivity.deleteAllIcon.setImageTintList(ColorStateList.valueOf(listResultCodeActivity.getResources().getColor(R.color.white)));
                listResultCodeActivity.deleteAllButton.setVisibility(View.GONE);
                break;
            }
            case 2: {
                final GalleryFolderAdapter.FolderViewHolder folderViewHolder = (GalleryFolderAdapter.FolderViewHolder) target;
                final GalleryFolderAdapter.FolderClickListener listener = folderViewHolder.adapter.listener;
                // With no listener attached to the folder adapter, choosing a folder does nothing
                // at all.
                if (listener != null) {
                    final int position = folderViewHolder.getAdapterPosition();
                    // The adapter's listener must be a FolderClickHandler; any other
                    // FolderClickListener implementation fails this cast.
                    final FolderClickHandler folderClickHandler = (FolderClickHandler) listener;
                    final LoadImageFragment imageFragment = folderClickHandler.owner;
                    // position must index folders, so the fragment's folder list and the adapter
                    // have to stay in the same order.
                    final ImageFolder folder = imageFragment.folders.get(position);
                    // The first two branches replace imageUris with a new list. Only the
                    // blank-name branch appends to this cleared list, so in that case the list
                    // ends with just the folder's uri.
                    imageFragment.imageUris.clear();
                    if (position == 0) {
                        // The first folder entry lists every image on the device
                        final ArrayList<Uri> imageUris = new ArrayList<Uri>();
                        // Projects only _id with no selection, so every external image is listed,
                        // sorted by date_added DESC so the newest come first.
                        final Cursor query = folderClickHandler.owner.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, null, null, "date_added DESC");
                        // A null cursor leaves the new list empty instead of failing.
                        if (query != null) {
                            final int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
                            while (query.moveToNext()) {
                                // Appends the row id to the collection Uri; for example, an _id of
                                // 42 gives EXTERNAL_CONTENT_URI + "/42".
                                imageUris.add(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + query.getString(columnIndexOrThrow)));
                            }
                            query.close();
                        }
                        folderClickHandler.owner.imageUris = imageUris;
                    }
                    else if (!AppUtils.isBlank(folder.name)) {
                        final ArrayList<Uri> imageUris = new ArrayList<Uri>();
                        // Unlike the all-images branch, this query is wrapped, so any failure
                        // still ends with whatever uris were read before it.
                        try {
                            // Filters on the MediaStore bucket name through a bound argument, so
                            // folder names containing quotes need no escaping.
                            final Cursor query = folderClickHandler.owner.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "bucket_display_name =?", new String[] { folder.name }, "date_added DESC");
                            if (query != null) {
                                final int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
                                while (query.moveToNext()) {
                                    imageUris.add(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + query.getString(columnIndexOrThrow)));
                                }
                                query.close();
                            }
                        }
                        catch (final Exception ex) {}
                        folderClickHandler.owner.imageUris = imageUris;
                    }
                    else {
                        // A folder with a blank name contributes only its own uri to the grid.
                        folderClickHandler.owner.imageUris.add(folder.uri);
                    }
                    // A blank name keeps the previous label text.
                    if (!AppUtils.isBlank(folder.name)) {
                        folderClickHandler.owner.folderLabel.setText(folder.name);
                    }
                    final ImageGridAdapter imageAdapter = folderClickHandler.owner.imageAdapter;
                    // The adapter is given the same list object that the fragment holds, so both
                    // refer to one list.
                    imageAdapter.uris = folderClickHandler.owner.imageUris;
                    imageAdapter.notifyDataSetChanged();
                    folderClickHandler.owner.setUpList(folderClickHandler.owner.gridLayoutManager, folderClickHandler.owner.imageAdapter, true);
                    // Picking a folder always ends by clearing isShowingFolders and turning the dropdown
                    // icon back to 0 degrees.
                    folderClickHandler.owner.isShowingFolders = false;
                    folderClickHandler.owner.dropdownIcon.setRotation(0.0f);
                    break;
                }
                break;
            }
            case 3: {
                final ScanFragment scanFragment = (ScanFragment) target;
                // Started through the fragment itself, whereas CreateCodeDispatchClickListener
                // starts the history list through the fragment's activity field.
                scanFragment.startActivity(new Intent(scanFragment.activity, GalleryImageActivity.class));
                break;
            }
            default:{
                final SettingsFragment settingsFragment = (SettingsFragment) target;
                // Every action code other than 0 to 3 ends here, so the target must then be a
                // SettingsFragment.
                AppUtils.showNativeAdDialog(settingsFragment.activity);
                break;
            }
        }
    }
}
