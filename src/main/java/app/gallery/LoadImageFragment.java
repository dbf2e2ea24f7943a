/*
 * Shows the device's gallery images in a three-column grid once the image-read permission is held.
 * onCreate caches the host activity and context, onCreateView inflates the layout and builds both
 * layout managers, and onStart checks or requests permission before starting LoadImagesTask. That
 * task fills folders and imageUris and then calls setUpList with the grid adapter. The fields are
 * public, so the task and the click handlers read and replace them directly. Back, from the
 * toolbar button or the system, closes the whole activity.
 */
package app.gallery;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import app.adapters.GalleryFolderAdapter;
import app.adapters.ImageGridAdapter;
import app.billing.AppUtils;
import app.billing.GridSpacingDecoration;
import app.handlers.ActionClickListener;
import app.handlers.ToggleClickListener;
import app.listeners.BackPressListener;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.GalleryImageActivity;

public class LoadImageFragment extends Fragment implements BackPressListener {

    public ImageView dropdownIcon;

    public TextView folderLabel;

    public RecyclerView recyclerView;

    /**
     * Made visible only while the num_click_guide_scan_img counter is below 1, so it appears until
     * the guide has been used once.
     */
    public ImageView guideImage;

    /**
     * One entry per media bucket, filled by LoadImagesTask; after a load that found images, index
     * 0 is the all-images entry.
     */
    public final ArrayList<ImageFolder> folders = new ArrayList<>();
    public GalleryFolderAdapter folderAdapter;
    public ImageGridAdapter imageAdapter;
    /**
     * Both managers are built in onCreateView; the grid manager can go to setUpList because
     * GridLayoutManager extends LinearLayoutManager.
     */
    public GridLayoutManager gridLayoutManager;
    public LinearLayoutManager linearLayoutManager;
    public static final int INITIAL_INDEX = 0;
    public boolean isShowingFolders = false;

    /**
     * Set in onCreate, which runs before onCreateView and onStart read them.
     */
    public Context context;
    public GalleryImageActivity activity;

    /**
     * Content URIs of every image, with the last query row first after LoadImagesTask reverses the
     * list.
     */
    public List<Uri> imageUris = new ArrayList<>();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (GalleryImageActivity) getActivity();
        context = getContext();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_loadimage, viewGroup, false);
        // The spacer view takes the measured status bar height, so the content below starts under
        // the status bar.
        inflate.findViewById(R.id.statusBar).setLayoutParams(new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(activity)));
        recyclerView = inflate.findViewById(R.id.list_item);

        // Orientation 1 is vertical, and items are not laid out in reverse.
        linearLayoutManager = new LinearLayoutManager(getContext(), 1, false);
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        ((ImageView) inflate.findViewById(R.id.back)).setOnClickListener(view -> onBackPressed());
        folderLabel = inflate.findViewById(R.id.lb_folder);
        dropdownIcon = inflate.findViewById(R.id.ic_dropdown);
        LinearLayout linearLayout = inflate.findViewById(R.id.lbl_title);
        linearLayout.setOnClickListener(new ToggleClickListener(2, this));
        RelativeLayout relativeLayout = inflate.findViewById(R.id.isGuide);
        guideImage = inflate.findViewById(R.id.isActive);
        if (PreferenceStore.getInstance(activity).getInt("num_click_guide_scan_img") < 1) {
            guideImage.setVisibility(View.VISIBLE);
        }
        relativeLayout.setOnClickListener(new ActionClickListener(2, this));
        return inflate;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runtime permissions exist only from Android 6 (M); below it the request is skipped and
        // images load at once. From Android 13 (TIRAMISU) the media-images permission replaces
        // storage read. A result other than 0 (PERMISSION_GRANTED) means a request is needed.
        if ((VERSION.SDK_INT >= VERSION_CODES.M) && ContextCompat.checkSelfPermission(activity, VERSION.SDK_INT >= VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
            DexterBuilder.Permission permissionBuilder = Dexter.withActivity(activity);
            if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
                permissionBuilder.withPermission(Manifest.permission.READ_MEDIA_IMAGES).withListener(new PermissionListener() {

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        // Goes straight on to the system prompt without showing any rationale.
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        new LoadImagesTask(LoadImageFragment.this, activity).execute();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        // After a permanent denial the system no longer prompts, so the permission
                        // dialog is shown; a plain denial closes the gallery.
                        if (permissionDeniedResponse.isPermanentlyDenied()) {
                            AppUtils.showPermissionDialog(activity, true, true);
                        } else {
                            activity.finish();
                        }
                    }
                }).check();
            } else {
                // Older versions ask for storage read and write together, and images load only if
                // both are granted.
                permissionBuilder.withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            new LoadImagesTask(LoadImageFragment.this, activity).execute();
                        } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            AppUtils.showPermissionDialog(activity, true, true);
                        } else if (multiplePermissionsReport.getDeniedPermissionResponses().size() > 0) {
                            activity.finish();
                        }

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
            }
            // Returns so that images load only from a listener after a grant, never before the
            // user answers.
            return;
        }
        // Runs on every onStart, so coming back to the fragment reloads; the task clears both
        // lists before refilling them.
        new LoadImagesTask(this, activity).execute();
    }

    /**
     * Puts the given manager and adapter on the list. With isAddLayout true it adds a spacing
     * decoration; with false it strips every decoration, as a plain list needs.
     */
    public final void setUpList(LinearLayoutManager layoutManager, RecyclerView.Adapter adapter, boolean isAddLayout) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (isAddLayout) {
            recyclerView.addItemDecoration(new GridSpacingDecoration(5, 3));
            return;
        }
        // Remove every item decoration from the list.
        while (recyclerView.getItemDecorationCount() > 0) {
            // Index 0 each time, because each removal shifts the remaining decorations down.
            recyclerView.removeItemDecorationAt(0);
        }
    }

    @Override
    public final void onBackPressed() {
        // Both the toolbar back button and the system back key end here, so the activity closes
        // rather than popping the fragment.
        activity.finish();
    }
}
