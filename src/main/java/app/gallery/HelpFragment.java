/*
 * Shows a two-column grid of help images, with their resource list taken from the "image_sources"
 * integer list in the fragment arguments. onCreate reads the arguments and onCreateView builds the
 * grid. An adapter is attached only when that list is present and non-empty, so missing arguments
 * give an empty grid rather than an error.
 */
package app.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapters.HelpAdapter;
import app.billing.GridSpacingDecoration;
import qrcode.reader.qrscanner.barcodescanner.R;

public class HelpFragment extends Fragment {
    public ArrayList<Integer> imageSources;
    public RecyclerView helpRecycler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when no arguments were set, which onCreateView checks before building an
            // adapter.
            imageSources = bundle.getIntegerArrayList("image_sources");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);

        helpRecycler = view.findViewById(R.id.rcl_help);

        helpRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Tells RecyclerView that adapter changes do not change the view's own size, so it can
        // skip a relayout of itself.
        helpRecycler.setHasFixedSize(true);
        // Spacing of 25 for a span count of 2, matching the two columns of the layout manager
        // above.
        helpRecycler.addItemDecoration(new GridSpacingDecoration(25, 2));


        if (imageSources != null && imageSources.size() > 0) {
            HelpAdapter helpAdapter = new HelpAdapter(imageSources);
            helpRecycler.setAdapter(helpAdapter);
        }

        return view;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        AppCompatActivity activity = (AppCompatActivity) context;

    }
}
