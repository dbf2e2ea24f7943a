/*
 * Lists image folders in a RecyclerView, one row per ImageFolder, showing the folder's preview
 * image, name and image count. onBindViewHolder loads the preview from the folder's Uri with Glide
 * and fills in the text fields. Each holder wires its row container to a GalleryClickListener
 * built with the code 2 and the holder itself, and the holder keeps a reference back to this
 * adapter.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.gallery.ImageFolder;
import app.handlers.GalleryClickListener;

import java.util.ArrayList;
import java.util.List;

import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.GalleryImageActivity;

public final class GalleryFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public FolderClickListener listener;
    /**
     * Stored as passed in, so the caller and this adapter share one list, and the row count
     * follows its size.
     */
    public final List<ImageFolder> folders;

    public interface FolderClickListener { }

    public GalleryFolderAdapter(GalleryImageActivity activity, ArrayList<ImageFolder> folders) {
        this.context = activity;
        this.folders = folders;
    }

    @Override
    public final int getItemCount() {
        return this.folders.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new FolderViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FolderViewHolder holder = (FolderViewHolder) viewHolder;
        ImageFolder folder = this.folders.get(i);
        // A failure while starting the Glide load is swallowed, so the name and count below are
        // still filled in.
        try {
            Uri imageUri = folder.uri;
            Glide.with(context).asBitmap().load(imageUri).into(holder.imageFirst);
        } catch (Exception ex) {
            // Ignore
        }
        holder.folderName.setText(folder.name);
        // String.valueOf is needed here, because setText with a plain int would look the number up
        // as a string resource id.
        holder.imageTotal.setText(String.valueOf(folder.imageCount));
    }

    public final class FolderViewHolder extends RecyclerView.ViewHolder {
        public final GalleryFolderAdapter adapter = GalleryFolderAdapter.this;
        public final TextView folderName;
        public final TextView imageTotal;
        public final ImageView imageFirst;

        public FolderViewHolder(View view) {
            super(view);
            LinearLayout folderContainer = view.findViewById(R.id.itemFolder);
            this.imageFirst = view.findViewById(R.id.image_first);
            this.folderName = view.findViewById(R.id.folder_name);
            this.imageTotal = view.findViewById(R.id.img_total);

            folderContainer.setOnClickListener(new GalleryClickListener(2, this));
        }
    }
}
