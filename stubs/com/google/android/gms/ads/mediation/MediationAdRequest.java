// Stand-in for the Google Mobile Ads SDK mediation request (com.google.android.gms.ads.mediation.MediationAdRequest).
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
