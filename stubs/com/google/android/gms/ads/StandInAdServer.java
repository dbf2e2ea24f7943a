// Part of the Google Mobile Ads SDK stand-in (no public counterpart): plays the ad server and the full-screen ad
// activity. Settings (system properties): "ads.units" lists, comma-separated, the ad unit ids the server fills
// with a local placeholder; any other id is refused like an invalid request. "ads.customevents" maps units to
// mediation custom events, comma-separated "unitId=className:serverParameter": such a unit is served by creating
// that class by name and calling it through the mediation interfaces. Every request is logged under tag "Ads".
// Callbacks arrive later on the main thread, as the real SDK delivers them. Once initialized it follows the app's
// activity in front, as the SDK's own full-screen ad screen opens over the app whatever activity it is handed.
package com.google.android.gms.ads;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import com.google.android.gms.ads.nativead.NativeAd;

public final class StandInAdServer {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final String UNITS_PROPERTY = "ads.units";
    public static final String CUSTOM_EVENTS_PROPERTY = "ads.customevents";

    /** The app's resumed activity, followed from MobileAds.initialize on; null while none is. */
    private static Activity front;

    private StandInAdServer() {
    }

    static void follow(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity activity) { front = activity; }
            @Override public void onActivityPaused(Activity activity) { if (front == activity) front = null; }
            @Override public void onActivityCreated(Activity activity, Bundle state) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    /** Null when the request is served, else the error the SDK would report. */
    public static LoadAdError refusal(String adUnitId) {
        Log.d("Ads", "Ad request for unit " + adUnitId);
        if (adUnitId == null || !Arrays.asList(System.getProperty(UNITS_PROPERTY, "").split(",")).contains(adUnitId)) {
            return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit ID: " + adUnitId, "com.google.android.gms.ads");
        }
        return null;
    }

    /** The custom event the settings map the unit to, created by class name; null when the unit has none. */
    public static <T> T customEvent(String adUnitId, Class<T> type) {
        String className = mediation(adUnitId, 0);
        if (className == null) return null;
        Log.d("Ads", "Ad request for unit " + adUnitId + " through custom event " + className);
        try {
            return Class.forName(className).asSubclass(type).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Could not instantiate custom event adapter: " + className, e);
        }
    }

    /** The server parameter the settings give the unit's custom event (the part after ':'). */
    public static String serverParameter(String adUnitId) {
        return mediation(adUnitId, 1);
    }

    private static String mediation(String adUnitId, int part) {
        for (String entry : System.getProperty(CUSTOM_EVENTS_PROPERTY, "").split(",")) {
            String[] unitAndTarget = entry.trim().split("=", 2);
            if (unitAndTarget.length == 2 && unitAndTarget[0].equals(adUnitId)) {
                String[] target = unitAndTarget[1].split(":", 2);
                return part < target.length ? target[part] : null;
            }
        }
        return null;
    }

    public static LoadAdError mediationError(AdError error) {
        return new LoadAdError(ERROR_CODE_NO_FILL, error == null ? "No fill." : error.getMessage(), "com.google.android.gms.ads");
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * A full-screen placeholder ad marked "Ad": tapping its text is a click; its Close button or back dismisses it. A
     * finishing activity hands the ad on to the app's activity in front.
     */
    public static void showFullScreen(Activity activity, String label, FullScreenContentCallback callback) {
        if (activity != null && activity.isFinishing()) activity = front;
        if (activity == null || activity.isFinishing()) {
            if (callback != null) post(() -> callback.onAdFailedToShowFullScreenContent(new AdError(4, "The ad can not be shown when app is not in foreground.", "com.google.android.gms.ads")));
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView content = new TextView(activity);
        content.setText(label);
        content.setTextColor(Color.WHITE);
        content.setGravity(Gravity.CENTER);
        content.setOnClickListener(v -> {
            if (callback != null) callback.onAdClicked();
        });
        TextView mark = new TextView(activity);
        mark.setText("Ad");
        mark.setTextColor(Color.BLACK);
        mark.setBackgroundColor(Color.YELLOW);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.DKGRAY);
        panel.addView(mark, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        panel.addView(content, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f));
        panel.addView(close, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        dialog.setContentView(panel);
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        dialog.show();
        if (callback != null) callback.onAdShowedFullScreenContent();
    }

    /** The native ad a served request "fills": fixed placeholder texts, no icon; clicks go to the loader's listener. */
    public static NativeAd nativeAd(String adUnitId, AdListener adListener) {
        return new NativeAd() {
            @Override
            public String getHeadline() {
                return "Test native ad";
            }

            @Override
            public String getBody() {
                return "Placeholder native ad for " + adUnitId;
            }

            @Override
            public String getCallToAction() {
                return "Open";
            }

            @Override
            public NativeAd.Image getIcon() {
                return null;
            }

            @Override
            public void performClick(Bundle clickData) {
                if (adListener != null) adListener.onAdClicked();
            }

            @Override
            public void destroy() {
            }
        };
    }
}
