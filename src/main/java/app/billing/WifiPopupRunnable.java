/*
 * Runnable that opens PopupActivity from the result-scan activity and passes the Wi-Fi network
 * name as the "Wifi name" extra.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;

import qrcode.reader.qrscanner.barcodescanner.activity.PopupActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class WifiPopupRunnable implements Runnable {
    public final Activity activity;
    public final String wifiName;

    public WifiPopupRunnable(final ResultScanActivity resultScanActivity, final String wifiName) {
        this.activity = resultScanActivity;
        this.wifiName = wifiName;
    }

    @Override
    public final void run() {
        // The intent is built with the application context but started from the activity. Any
        // exception from building or starting it is printed and swallowed, so the popup simply
        // does not appear.
        try {
            Intent intent = new Intent(activity.getApplicationContext(), PopupActivity.class);
            intent.putExtra("Wifi name", this.wifiName);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
