package app.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapters.HelpAdapter;
import app.billing.GridSpacingDecoration;
import qrcode.reader.qrscanner.barcodescanner.R;

public class HelpFragment extends androidx.fragment.app.p_2 {
    public ArrayList<Integer> imageSources;
    public RecyclerView helpRecycler;

    @Override
    public final void K(Bundle savedInstanceState) {
        super.K(savedInstanceState);
        // Arguments are optional. Without them imageSources stays null.
        Bundle bundle = this.g;
        if (bundle != null) {
            imageSources = bundle.getIntegerArrayList("image_sources");
        }
    }

    @Override
    public final View L(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);

        helpRecycler = view.findViewById(R.id.rcl_help);

        helpRecycler.setLayoutManager(new GridLayoutManager(2));
        helpRecycler.setHasFixedSize(true);
        // The decoration is given the same column count, 2, as the layout manager. The two must
        // stay in step.
        helpRecycler.g(new GridSpacingDecoration(25, 2));


        // With null or empty sources no adapter is set, and the grid stays blank.
        if (imageSources != null && imageSources.size() > 0) {
            HelpAdapter helpAdapter = new HelpAdapter(imageSources);
            helpRecycler.setAdapter(helpAdapter);
        }

        return view;
    }

    @Override
    public final void J(Context context) {
        super.J(context);
        androidx.appcompat.app.c_2 activity = (androidx.appcompat.app.c_2) context;

    }
}
