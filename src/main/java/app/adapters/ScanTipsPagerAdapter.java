/*
 * Provides a two-page pager of help screens. Each page is a HelpFragment that receives its image
 * list as an argument under the key "image_sources". Page 0 holds the four scanning-tip images and
 * page 1 holds the ten supported-code images. getPageTitle names the pages by their position.
 */
package app.adapters;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.gallery.HelpFragment;

import java.util.ArrayList;

import qrcode.reader.qrscanner.barcodescanner.R;

public final class ScanTipsPagerAdapter extends FragmentPagerAdapter {
    public final AppCompatActivity activity;
    /**
     * Built once in the constructor. FragmentPagerAdapter first reuses a fragment the manager
     * already holds for a page, and calls getItem only when it finds none.
     */
    public final ArrayList<Fragment> fragments;

    public ScanTipsPagerAdapter(AppCompatActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        // Built first but placed on the second page; page order comes from the order of the adds
        // to fragments below.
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
        this.fragments = new ArrayList<>();
        Fragment tipsFragment = new HelpFragment();
        Bundle tipsArguments = new Bundle();
        // Both pages use the same key, so HelpFragment reads one key whichever list it receives.
        tipsArguments.putIntegerArrayList("image_sources", scanningTipImages);
        tipsFragment.setArguments(tipsArguments);
        this.fragments.add(tipsFragment);
        Fragment codesFragment = new HelpFragment();
        Bundle codesArguments = new Bundle();
        codesArguments.putIntegerArrayList("image_sources", supportedCodeImages);
        codesFragment.setArguments(codesArguments);
        this.fragments.add(codesFragment);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Any position other than 0 gets the supported-codes title.
        return this.activity.getString(position == 0 ? R.string.help_tab_scanning_tips : R.string.help_tab_supported_codes);
    }
}
