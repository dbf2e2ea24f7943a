/*
 * Shows gallery images as square cells, each one third of the screen width, loaded from their Uris
 * with Glide. Taps are handled inside the holder. When a listener is set, it is cast to
 * ImageClickHandler to reach its LoadImageFragment, and the tapped Uri is stored on that
 * fragment's activity. The activity then swaps in a GalleryScanFragment under the tag
 * "ScanImageFragment".
 */
package app.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.billing.AppUtils;
import app.gallery.ImageClickHandler;
import app.gallery.GalleryScanFragment;
import app.gallery.LoadImageFragment;

import java.util.List;

import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.GalleryImageActivity;

public final class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AppCompatActivity activity;
    /**
     * Public and replaceable. The number of cells follows this list, but a tap reads the Uri from
     * the fragment's imageUris, so both lists must hold the same Uris in the same order.
     */
    public List<Uri> uris;
    public ImageClickListener listener;

        public interface ImageClickListener {
    }

    public ImageGridAdapter(GalleryImageActivity galleryImageActivity, List<Uri> uris) {
        this.activity = galleryImageActivity;
        this.uris = uris;
    }

    @Override
    public final int getItemCount() {
        return uris.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        // Uses integer division: a 1080 px wide screen gives 360 px cells, and a 1081 px screen
        // also gives 360.
        int size = AppUtils.getScreenWidth(activity) / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        imageViewHolder.image.setLayoutParams(layoutParams);
        Uri uri = uris.get(i);
        Glide.with(activity.getApplicationContext()).asBitmap().load(uri).into(imageViewHolder.image);
    }

            public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ImageViewHolder(View view) {
            super(view);
            ImageView imageView = view.findViewById(R.id.image);
            this.image = imageView;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ImageViewHolder holder = ImageViewHolder.this;
                    // The listener serves as a non-null gate and as the route to the fragment;
                    // ImageClickListener itself declares no methods.
                    ImageGridAdapter.ImageClickListener clickListener = holder.outer().listener;
                    if (clickListener != null) {
                        int position = holder.getAdapterPosition();
                        // The listener must be an ImageClickHandler, or the click throws
                        // ClassCastException.
                        LoadImageFragment fragment = ((ImageClickHandler) clickListener).fragment;
                        fragment.activity.imageUri = fragment.imageUris.get(position);
                        fragment.activity.replaceFragment(new GalleryScanFragment(), "ScanImageFragment");
                    }
                }
            });
        }

        private ImageGridAdapter outer() {
            return ImageGridAdapter.this;
        }
    }
}
