/*
 * Shows a list of drawable resource ids as images, one ImageView per row.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import qrcode.reader.qrscanner.barcodescanner.R;

public final class HelpAdapter extends RecyclerView.Adapter {
    /**
     * Each entry is a drawable resource id. The constructor stores the caller's list itself rather
     * than a new list.
     */
    public final ArrayList<Integer> images;

    public static final class HelpViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public HelpViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.img_help);
        }
    }

    public HelpAdapter(ArrayList<Integer> images) {
        this.images = images;
    }

    @Override
    public final int getItemCount() {
        return this.images.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflating against the parent keeps the layout_ attributes on item_help's root view.
        return new HelpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        HelpViewHolder helpViewHolder = (HelpViewHolder) holder;
        // Binds nothing when the list is empty; otherwise the Integer at the position is unboxed
        // and set as the image resource.
        if (getItemCount() > 0) {
            int intValue = this.images.get(i).intValue();
            helpViewHolder.image.setImageResource(intValue);
        }
    }
}
