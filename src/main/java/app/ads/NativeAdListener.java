/*
 * Receives load events for a native slot requested by AdManager.loadNative, while
 * NativeLoadListener stores the ad itself. On load it raises the slot's shown flag in AdManager.
 * With a dialog callback, it also posts GiftBoxViewUpdater to the main thread. On failure it
 * dismisses that dialog and shows a centred "No ads" toast. Clicks raise the stored click counter.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import app.billing.GiftBoxDialogCallback;
import app.billing.GiftBoxViewUpdater;
import app.prefs.PreferenceStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Load callbacks for one native slot. When it is given a GiftBoxDialogCallback, it also closes or
 * advances that dialog.
 */
public final class NativeAdListener extends AdListener {
    public final AdManager manager;
    public final int slotIndex;
    /**
     * Typed as the marker interface but set only from the constructor's GiftBoxDialogCallback,
     * which may be null.
     */
    public final AdManager.NativeLoadCallback callback;

    public NativeAdListener(AdManager manager, int slotIndex, GiftBoxDialogCallback callback) {
        this.manager = manager;
        this.slotIndex = slotIndex;
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Without a dialog callback, a failed load has no visible effect.
        if (callback != null) {
            // The field is set only from the constructor's GiftBoxDialogCallback, so this cast
            // matches what was stored.
            GiftBoxDialogCallback dialogCallback = (GiftBoxDialogCallback) callback;
            dialogCallback.dialog.dismiss();
            Toast toast = Toast.makeText(dialogCallback.activity, "No ads", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onAdLoaded() {
        Log.d("checkEventAds", "show native success--" + slotIndex);
        // Only slots 2 to 4 have flags; a load in any other slot changes none here.
        if (slotIndex == 4) manager.nativeSlot4Shown = true;
        if (slotIndex == 2) manager.nativeSlot2Shown = true;
        if (slotIndex == 3) manager.nativeSlot3Shown = true;
        if (callback != null) {
            GiftBoxDialogCallback dialogCallback = (GiftBoxDialogCallback) callback;
            // Posting to the main looper runs GiftBoxViewUpdater on the main thread, 1000 ms after
            // the load.
            new Handler(Looper.getMainLooper()).postDelayed(new GiftBoxViewUpdater(dialogCallback), 1000L);
        }
    }

    @Override
    public void onAdClicked() {
        Log.d("checkEventAds", "click ADS native");
        // Raises the same number_click_ads counter that banner and interstitial clicks use.
        PreferenceStore.getInstance(manager.context).putInt(PreferenceStore.getInstance(manager.context).getInt("number_click_ads") + 1, "number_click_ads");
    }
}
