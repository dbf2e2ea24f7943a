// Stand-in for the Google Mobile Ads SDK native mediation request.
package com.google.android.gms.ads.mediation;

public interface NativeMediationAdRequest extends MediationAdRequest {
}
