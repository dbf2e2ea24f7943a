// Stand-in for the Google Mobile Ads SDK legacy custom-event listener.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

public interface CustomEventListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(AdError adError);
}
