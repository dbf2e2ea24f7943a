package app.ads;

import com.google.android.gms.internal.ads.tz;

public final class NativeLoadListener implements j6.b_2.c_2 {
    public final AdManager manager;
    public final int slotIndex;

    public NativeLoadListener(AdManager adManager, int slotIndex) {
        this.manager = adManager;
        this.slotIndex = slotIndex;
    }

    @Override
    public void a(tz nativeAd) {
        j6.b_2[] nativeAdArr = manager.nativeAds;
        // Any ad already in the slot has a() called before it is overwritten, so each slot keeps
        // only the newest ad.
        if (nativeAdArr[slotIndex] != null) {
            nativeAdArr[slotIndex].a();
        }
        manager.nativeAds[slotIndex] = nativeAd;
    }
}
