// Stand-in for the Google Mobile Ads SDK legacy custom-event native listener.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

public interface CustomEventNativeListener extends CustomEventListener {
    void onAdLoaded(UnifiedNativeAdMapper nativeAdMapper);
}
