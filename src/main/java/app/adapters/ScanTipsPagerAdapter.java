package app.adapters;

import android.os.Bundle;

import androidx.fragment.app.j0_2;
import androidx.fragment.app.p0_2;
import androidx.fragment.app.p_2;

import app.gallery.HelpFragment;

import java.util.ArrayList;

import qrcode.reader.qrscanner.barcodescanner.R;

/**
 * A pager with exactly two help pages, counted from the fragments list.
 */
public final class ScanTipsPagerAdapter extends p0_2 {
    public final androidx.appcompat.app.c_2 activity;
    public final ArrayList<p_2> fragments;

    public ScanTipsPagerAdapter(androidx.appcompat.app.c_2 activity, j0_2 fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        final ArrayList<Integer> supportedCodeImages = new ArrayList<>();
        supportedCodeImages.add(Integer.valueOf(R.drawable.img_supported_code_1));
        supportedCodeImages.add(Integer.valueOf(R.drawable.img_supported_code_2));
        supportedCodeImages.add(Integer.valueOf(R.drawable.img_supported_code_3));
        supportedCodeImages.add(Integer.valueOf(R.drawable.img_supported_code_4));
        supportedCodeImages.add(Integer.valueOf(R.drawable.img_supported_code_5));
        supportedCodeImages.add(Integer.valueOf(R.drawable.img_supported_code_6));
        supportedCodeImages.add(Integer.valueOf(R.drawable.img_supported_code_7));
        supportedCodeImages.add(Integer.valueOf(R.drawable.img_supported_code_8));
        supportedCodeImages.add(Integer.valueOf(R.drawable.img_supported_code_9));
        supportedCodeImages.add(Integer.valueOf(R.drawable.img_supported_code_10));
        ArrayList<Integer> scanningTipImages = new ArrayList<>();
        scanningTipImages.add(Integer.valueOf(R.drawable.img_scanning_tips_1));
        scanningTipImages.add(Integer.valueOf(R.drawable.img_scanning_tips_2));
        scanningTipImages.add(Integer.valueOf(R.drawable.img_scanning_tips_3));
        scanningTipImages.add(Integer.valueOf(R.drawable.img_scanning_tips_4));
        // Page order is fixed: scanning tips first, then supported codes.
        this.fragments = new ArrayList<>();
        p_2 tipsFragment = new HelpFragment();
        Bundle tipsArguments = new Bundle();
        // Both pages pass their drawable list under the same "image_sources" key.
        tipsArguments.putIntegerArrayList("image_sources", scanningTipImages);
        tipsFragment.c0(tipsArguments);
        this.fragments.add(tipsFragment);
        p_2 codesFragment = new HelpFragment();
        Bundle codesArguments = new Bundle();
        codesArguments.putIntegerArrayList("image_sources", supportedCodeImages);
        codesFragment.c0(codesArguments);
        this.fragments.add(codesFragment);
    }

    @Override
    public final int b() {
        return this.fragments.size();
    }
}
