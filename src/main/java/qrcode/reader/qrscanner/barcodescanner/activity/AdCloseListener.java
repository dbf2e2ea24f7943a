package qrcode.reader.qrscanner.barcodescanner.activity;

import app.ads.AdManager;

/**
 * A close listener with no action, for interstitials where nothing follows closing.
 */
public final class AdCloseListener implements AdManager.AdCloseListener {

    public AdCloseListener() {
    }

    @Override
    public final void onAdClose() {
        // Nothing to do when the ad closes
    }
}
