// Stand-in for Google's User Messaging Platform consent form (only its dismissal listener is used by the app).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
