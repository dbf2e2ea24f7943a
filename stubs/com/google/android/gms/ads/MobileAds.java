// Stand-in for the Google Mobile Ads SDK entry point (com.google.android.gms.ads.MobileAds): no ad network is
// reachable, so initialization only records that it ran; ads then load as local placeholders.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static boolean initialized;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context) {
        initialized = true;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
