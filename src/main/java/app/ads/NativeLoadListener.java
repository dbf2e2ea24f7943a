package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager manager;
    public final int slotIndex;

    public NativeLoadListener(AdManager adManager, int slotIndex) {
        this.manager = adManager;
        this.slotIndex = slotIndex;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAd[] nativeAds = manager.nativeAds;
        // Any ad already in the slot is destroyed before it is overwritten, so each slot keeps
        // only the newest ad.
        if (nativeAds[slotIndex] != null) {
            nativeAds[slotIndex].destroy();
        }
        manager.nativeAds[slotIndex] = nativeAd;
    }
}
