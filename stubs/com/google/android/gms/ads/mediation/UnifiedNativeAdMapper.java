// Stand-in for the Google Mobile Ads SDK native ad mapper handed back by mediation adapters.
package com.google.android.gms.ads.mediation;

public abstract class UnifiedNativeAdMapper {
}
