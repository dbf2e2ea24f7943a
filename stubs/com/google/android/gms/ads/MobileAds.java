// Stand-in for the Google Mobile Ads SDK entry point (com.google.android.gms.ads.MobileAds): no ad network is
// reachable, so initialization records that it ran and follows the app's activities; ads then load as local
// placeholders.
package com.google.android.gms.ads;

import android.app.Application;
import android.content.Context;

public class MobileAds {
    private static boolean initialized;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context) {
        initialized = true;
        StandInAdServer.follow((Application) context.getApplicationContext());
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
