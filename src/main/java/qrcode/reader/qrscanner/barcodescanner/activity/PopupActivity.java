/*
 * Shows a guide for connecting to a Wi-Fi network: the name from the "Wifi name" intent extra is
 * put in quotes and formatted into the guide text, and the close button finishes the activity.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import qrcode.reader.qrscanner.barcodescanner.R;

public class PopupActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_guide_connect_wifi);

        Intent intent = getIntent();
        // Fallback used only if building the quoted name throws; a missing extra is null and
        // becomes the quoted text "null" through string concatenation.
        String wifiName = "WIFI_NAME";
        try {
            wifiName = "\"" + intent.getStringExtra("Wifi name") + "\"";
        } catch (Exception ignored) {
        }

        TextView guideText = findViewById(R.id.txt_1);
        guideText.setText(String.format(getString(R.string.text_guide_1_connect_wifi), wifiName));
        findViewById(R.id.close).setOnClickListener(v -> finish());
    }
}
