/*
 * Saves the generated code image from ResultCreateActivity, first getting storage permission where
 * needed. On API 29 and above it saves at once. Below that it saves at once if access is already
 * granted, and otherwise asks for read and write storage through Dexter, saving only if both are
 * granted. On every save path outside view mode, it sets "is_save_image_qr" and preloads the
 * back-from-create interstitial before calling saveQrImage.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.ads.AdManager;
import app.ads.InterstitialConfig;

import app.prefs.PreferenceStore;

import java.util.List;

import qrcode.reader.qrscanner.barcodescanner.R;

public final class SaveImageClickListener implements View.OnClickListener {

    public final ResultCreateActivity activity;

    public SaveImageClickListener(ResultCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // From API 29 no runtime storage check is made before saving.
        if (Build.VERSION.SDK_INT >= 29) {
            // In view mode saving happens without setting the flag or preloading the ad.
            if (!activity.isViewMode) {
                PreferenceStore.getInstance(activity).putBoolean("is_save_image_qr", true);
                AdManager adManager = AdManager.getInstance(activity);
                InterstitialConfig interstitialSetting = adManager.interstitialConfig;
                adManager.preloadInterstitial(interstitialSetting.interBackCreateValue, interstitialSetting.interBackCreateId);
            }
            ResultCreateActivity.saveQrImage(activity);
        } else {
            // Below API 23 permissions are granted at install, so the check is skipped; from 23 up
            // to 28 the runtime check is READ_EXTERNAL_STORAGE.
            boolean storageAccessGranted = (Build.VERSION.SDK_INT < 23) || (ContextCompat.checkSelfPermission(activity.hostActivity, (Build.VERSION.SDK_INT < 33) ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED);
            if (storageAccessGranted) {
                if (!activity.isViewMode) {
                    PreferenceStore.getInstance(activity).putBoolean("is_save_image_qr", true);
                    AdManager adManager = AdManager.getInstance(activity);
                    InterstitialConfig interstitialSetting = adManager.interstitialConfig;
                    adManager.preloadInterstitial(interstitialSetting.interBackCreateValue, interstitialSetting.interBackCreateId);
                }
                ResultCreateActivity.saveQrImage(activity);
            } else {
                // Both read and write storage are requested; saving happens only if every one of
                // them is granted.
                Dexter.withActivity(activity.hostActivity)
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                // check if all permissions are granted
                                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                    if (!activity.isViewMode) {
                                        PreferenceStore.getInstance(activity).putBoolean("is_save_image_qr", true);
                                        AdManager adManager = AdManager.getInstance(activity);
                                        InterstitialConfig interstitialSetting = adManager.interstitialConfig;
                                        adManager.preloadInterstitial(interstitialSetting.interBackCreateValue, interstitialSetting.interBackCreateId);
                                    }
                                    ResultCreateActivity.saveQrImage(activity);
                                } else if (multiplePermissionsReport.getDeniedPermissionResponses().size() > 0) {
                                    // some permission was denied
                                    Toast.makeText(activity, activity.getString(R.string.permission_not_granted), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                // Continuing the request goes straight to the system permission
                                // dialog without showing any rationale.
                                permissionToken.continuePermissionRequest();
                            }
                        }).check();
            }
        }
    }
}
