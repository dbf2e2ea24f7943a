// Part of the Google Mobile Ads SDK stand-in (no public counterpart): plays the ad server and the full-screen ad
// activity. A unit id that is blank or "nothing" is refused like an invalid request; any other id is "filled" with
// a local placeholder. Callbacks arrive later on the main thread, as the real SDK delivers them.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public final class StandInAdServer {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private StandInAdServer() {
    }

    /** Null when the request is served, else the error the SDK would report. */
    public static LoadAdError refusal(String adUnitId) {
        if (adUnitId == null || adUnitId.trim().isEmpty() || adUnitId.equalsIgnoreCase("nothing")) {
            return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit ID: " + adUnitId, "com.google.android.gms.ads");
        }
        return null;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A full-screen placeholder ad: tapping its text is a click, closing the dialog (back key) dismisses it. */
    public static void showFullScreen(Activity activity, String label, FullScreenContentCallback callback) {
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
        dialog.setContentView(content);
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
