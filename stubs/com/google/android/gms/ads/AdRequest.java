// Stand-in for the Google Mobile Ads SDK ad request (com.google.android.gms.ads.AdRequest). The app only builds
// empty requests; the stand-in keeps no targeting.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
