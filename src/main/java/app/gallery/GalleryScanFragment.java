/*
 * Shows an image picked in the gallery activity together with scan, cancel and back controls.
 * onCreate caches the host activity and context, and onCreateView reads that activity's image URI
 * and status bar height, so the fragment must be attached to a GalleryImageActivity before its
 * view is built. The back arrow, scan and cancel buttons each get a listener holding this
 * fragment. Cancel ends in onBackPressed, which either finishes the activity or pops the fragment
 * back stack.
 */
package app.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;

import app.billing.AppUtils;
import app.billing.ResultHelper;
import app.handlers.ActionClickListener;
import app.handlers.ShopLinkClickListener;
import app.listeners.BackPressListener;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.GalleryImageActivity;

public class GalleryScanFragment extends Fragment implements BackPressListener {
    public Button scanButton;
    public Button cancelButton;

    public Context context;

    public GalleryImageActivity galleryActivity;

    public GalleryScanFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws a ClassCastException if the host is any other activity.
        galleryActivity = (GalleryImageActivity) this.getActivity();
        this.context = this.getContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanimage, container, false);
        final View linearLayout = view.findViewById(R.id.statusBar);
        // Sizes the status bar placeholder to the real status bar height so the content starts
        // below it.
        linearLayout.setLayoutParams(new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(galleryActivity)));
        ImageView imageView = view.findViewById(R.id.image);

        try {
            // Any exception while starting the image load is swallowed, which leaves the image
            // view empty but the screen usable.
            Glide.with(context).asBitmap().load(galleryActivity.imageUri).into(imageView);
        } catch (Exception ignored) {
        }

        imageView.setOnClickListener(null);

        scanButton = view.findViewById(R.id.scan);
        int[] themeColors = ResultHelper.getThemeGradientColors(this.context);
        // The scan button's background is a gradient between the first two theme colors.
        scanButton.setBackground(AppUtils.createGradientBackground(galleryActivity, themeColors[0], themeColors[1]));
        cancelButton = view.findViewById(R.id.cancel);
        ImageView backButton = view.findViewById(R.id.back);

        // The numbers passed to the back and scan listeners select their actions; both listeners
        // keep a reference to this fragment.
        backButton.setOnClickListener(new ShopLinkClickListener(2, this));
        scanButton.setOnClickListener(new ActionClickListener(3, this));
        cancelButton.setOnClickListener(new CloseGalleryListener(this));
        return view;
    }

    @Override
    public final void onBackPressed() {
        GalleryImageActivity activity = galleryActivity;
        // Opened from a share intent: nothing to go back to
        if (activity.fromShare) {
            activity.finish();
        } else {
            FragmentManager manager = activity.getSupportFragmentManager();
            manager.popBackStack();
        }
    }

}
