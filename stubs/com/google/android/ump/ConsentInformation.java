// Stand-in for Google's User Messaging Platform consent state (com.google.android.ump.ConsentInformation; an
// interface in the SDK). An update answers with the status named by the system property "ump.consent.status"
// (UNKNOWN, NOT_REQUIRED, REQUIRED or OBTAINED; default NOT_REQUIRED, as outside the EEA). The status is kept in the
// app's preferences like the SDK keeps it, so a later run sees the status stored by an earlier one until its own
// update completes.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    final Context context;
    private final SharedPreferences store;
    private boolean updateRequested;

    ConsentInformation(Context context) {
        this.context = context;
        this.store = context.getSharedPreferences("ump_consent_stand_in", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        synchronized (this) {
            updateRequested = true;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            store.edit().putInt("consent_status", statusSetting()).apply();
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    static int statusSetting() {
        switch (System.getProperty("ump.consent.status", "NOT_REQUIRED")) {
            case "UNKNOWN": return ConsentStatus.UNKNOWN;
            case "REQUIRED": return ConsentStatus.REQUIRED;
            case "OBTAINED": return ConsentStatus.OBTAINED;
            default: return ConsentStatus.NOT_REQUIRED;
        }
    }

    void formCompleted() {
        store.edit().putInt("consent_status", ConsentStatus.OBTAINED).apply();
    }

    public int getConsentStatus() {
        synchronized (this) {
            if (!updateRequested) return ConsentStatus.UNKNOWN;
        }
        return store.getInt("consent_status", ConsentStatus.UNKNOWN);
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
    }

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
