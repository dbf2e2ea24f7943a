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
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // Only slot 0 is filled, in the manager's own five-slot array, so only the latest ad is
        // kept there.
        NativeAd[] nativeAds = AdManager.getInstance(context).nativeAds;
        nativeAds[0] = nativeAd;
        AdManager.getInstance(context).nativeAds = nativeAds;
    }

}
