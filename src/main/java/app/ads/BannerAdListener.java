/*
 * Handles one banner AdView from AdManager.loadBanner. It adds the divider, the text view and the
 * banner to the layout only after the ad loads, and it counts banner clicks in stored preferences.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prefs.PreferenceStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {
    public final LinearLayout layout;
    /**
     * Always true from the constructor, so the divider always goes in first.
     */
    public final boolean addDivider;
    public final View divider;
    public final TextView textView;
    public final AdView adView;
    public final AdManager manager;

    public BannerAdListener(AdManager adManager, LinearLayout linearLayout, View view, TextView textView, AdView bannerAdView) {
        this.manager = adManager;
        this.layout = linearLayout;
        this.addDivider = true;
        this.divider = view;
        this.textView = textView;
        this.adView = bannerAdView;
    }

    /**
     * A failed load adds nothing, so the layout stays as empty as loadBanner left it.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    @Override
    public void onAdLoaded() {
        if (addDivider) layout.addView(divider);
        layout.addView(textView);
        layout.addView(adView);
    }

    @Override
    public void onAdClicked() {
        Log.d("checkEventAds", "click ADS banner");
        // Reads the number_click_ads count and writes it back plus one. Interstitial and native
        // clicks raise the same counter.
        PreferenceStore.getInstance(manager.context).putInt(PreferenceStore.getInstance(manager.context).getInt("number_click_ads") + 1, "number_click_ads");
    }
}
