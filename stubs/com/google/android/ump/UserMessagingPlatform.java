// Stand-in for Google's User Messaging Platform (com.google.android.ump.UserMessagingPlatform). The consent form is
// a plain dialog with "Consent" and "Do not consent": either choice completes it, and the status becomes OBTAINED,
// as with the SDK's form. It is shown only while the status (see ConsentInformation) is REQUIRED.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null || consentInformation.context != context.getApplicationContext()) consentInformation = new ConsentInformation(context.getApplicationContext());
        return consentInformation;
    }

    /** Shows the form while consent is REQUIRED; otherwise the listener hears at once that there is none. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (getConsentInformation(activity).getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            showForm(activity, listener);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
        }
    }

    /** The privacy options form: the same form, so the user can make the choice again. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        showForm(activity, listener);
    }

    private static void showForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation information = getConsentInformation(activity);
        new AlertDialog.Builder(activity)
                .setMessage(activity.getApplicationInfo().loadLabel(activity.getPackageManager()) + " asks for your consent to use your data for ads.")
                .setPositiveButton("Consent", null)
                .setNegativeButton("Do not consent", null)
                .setCancelable(false)
                .setOnDismissListener(d -> {
                    information.formCompleted();
                    listener.onConsentFormDismissed(null);
                })
                .show();
    }
}
