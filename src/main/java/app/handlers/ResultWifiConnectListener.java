/*
 * On click, copies the scanned Wi-Fi password to the clipboard, opens the system Wi-Fi settings
 * and, on first use, schedules a guide popup for the SSID. A counter stored under
 * "num_guide_connect_wifi" in PreferenceStore decides whether the popup is scheduled.
 */
package app.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import app.billing.WifiPopupRunnable;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultWifiConnectListener implements View.OnClickListener {
    public final ResultScanActivity activity;

    @Override
    public final void onClick(View view) {
        ResultScanActivity resultScanActivity = this.activity;
        ((ClipboardManager) resultScanActivity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", resultScanActivity.resultLayoutHolder.password));
        String ssid = resultScanActivity.resultLayoutHolder.ssid;
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If the settings screen cannot start, the exception is swallowed and the guide step
            // below still runs.
            resultScanActivity.startActivity(intent);
        } catch (Exception e) {
        }
        try {
            // The connect guide is shown only the first time
            int guideCount = PreferenceStore.getInstance(resultScanActivity).getInt("num_guide_connect_wifi");
            if (guideCount < 1) {
                // The counter is stored as count + 1 (0 becomes 1) before posting, so later clicks
                // skip the popup even if this one never appears.
                PreferenceStore.getInstance(resultScanActivity).putInt(guideCount + 1, "num_guide_connect_wifi");
                // The popup runs on the main looper 1500 ms later, after the settings screen has
                // been launched.
                new Handler(Looper.getMainLooper()).postDelayed(new WifiPopupRunnable(resultScanActivity, ssid), 1500L);
            }
        } catch (Exception e) {
            // Only errors from the preference reads and writes or from posting the popup reach
            // this toast.
            Toast.makeText(resultScanActivity.getApplicationContext(), "Unknown error", Toast.LENGTH_SHORT).show();
        }
    }

    public ResultWifiConnectListener(ResultScanActivity resultScanActivity) {
        this.activity = resultScanActivity;
    }
}
