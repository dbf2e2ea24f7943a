// Stand-in for the Google Mobile Ads SDK legacy mediation custom event (com.google.android.gms.ads.mediation.customevent).
// The SDK creates these adapters by class name from server mediation settings; the stand-in does so from its
// "ads.customevents" setting (see StandInAdServer).
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
    void onDestroy();

    void onPause();

    void onResume();
}
