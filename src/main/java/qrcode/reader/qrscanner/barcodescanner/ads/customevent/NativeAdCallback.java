package qrcode.reader.qrscanner.barcodescanner.ads.customevent;

import android.content.Context;

import app.ads.AdManager;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stores each loaded native ad in the AdManager for this context.
 */
public final class NativeAdCallback implements NativeAd.OnNativeAdLoadedListener {

    public final Context context;

    public NativeAdCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd googleNativeAd) {
        // Only slot 0 is filled, in the manager's own five-slot array, so only the latest ad is
        // kept there.
        NativeAd[] mediationNativeAd = AdManager.getInstance(context).nativeAds;
        mediationNativeAd[0] = googleNativeAd;
        AdManager.getInstance(context).nativeAds = mediationNativeAd;
    }

}
