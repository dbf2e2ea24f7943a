/*
 * Receives Play's answer to an acknowledgement that BillingManager.onPurchasesUpdated sends and,
 * on success, hides the ads on the screen held in the manager's uiCallback.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import app.gallery.AdsLayoutHolder;
import app.gallery.AdsRemovalRunnable;

public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final BillingManager manager;

    public AcknowledgeListener(BillingManager billingManager) {
        this.manager = billingManager;
    }

    // Once Play confirms the acknowledgement, ads are removed on the screen that started the purchase.
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // uiCallback is read when Play answers, not at construction, and must be an
        // AdsLayoutHolder or the cast throws. runOnUiThread puts the view change on the main
        // thread whatever thread delivers this callback.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && manager.uiCallback != null) {
            ((AdsLayoutHolder) manager.uiCallback).host.activity.runOnUiThread(new AdsRemovalRunnable((AdsLayoutHolder) manager.uiCallback));
        }
    }
}
