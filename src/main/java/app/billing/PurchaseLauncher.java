/*
 * Receives product details and, on success, opens the Play purchase screen for the first product
 * from the stored activity. Service errors pass a buy-error message to ResultHelper instead. The
 * manager's billingClient must already be built, because launchBillingFlow is called on it.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.Collections;
import java.util.List;

import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;

public final class PurchaseLauncher implements ProductDetailsResponseListener {
    public final Activity activity;
    public final BillingManager manager;

    public PurchaseLauncher(BillingManager billingManager, MainActivity mainActivity) {
        this.manager = billingManager;
        this.activity = mainActivity;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        BillingManager billingManager = this.manager;
        Activity activity = this.activity;
        int responseCode = billingResult.getResponseCode();
        // 0 is BillingResponseCode.OK. An OK answer with an empty details list returns without any
        // feedback.
        if (responseCode == 0) {
            if (productDetailsList.size() > 0) {
                // The product's one-time offer token is taken from its details.
                BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetailsList.get(0)).build();
                // Only the first product is bought, wrapped in a one-element list as the builder
                // expects.
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(productParams)).build();
                // Failures of the flow reach the manager's onPurchasesUpdated.
                billingManager.billingClient.launchBillingFlow(activity, flowParams);
            }
        } else if (responseCode == 6 || responseCode == 2) {
            // Codes 6 (ERROR) and 2 (SERVICE_UNAVAILABLE) pass alert_buy_error to
            // ResultHelper.showToast. Any other failure code is silent.
            ResultHelper.showToast(activity, R.string.alert_buy_error);
        }
    }
}
