// Stand-in for the Google Play Billing client (com.android.billingclient.api.BillingClient; abstract in the
// library). There is no Play Store: it connects at once, the account owns nothing, product details are served for
// the products asked for, and a billing flow ends without payment (the user backs out). Only a test's own call to
// addOwnedPurchaseForTest gives the account an owned purchase; a flow for an owned product then answers
// ITEM_ALREADY_OWNED, as Play does. Listener callbacks arrive on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    /** Stand-in only, for tests: the account now owns this purchase. The app never calls it. */
    public static void addOwnedPurchaseForTest(Purchase purchase) {
        synchronized (ownedPurchases) {
            ownedPurchases.add(purchase);
        }
    }

    private BillingClient(Builder builder) {
        this.purchasesUpdatedListener = builder.listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (ownedPurchases) {
            // The app sells only in-app products, so every owned purchase is one.
            if (ProductType.INAPP.equals(productType)) owned.addAll(ownedPurchases);
        }
        BillingResult billingResult = ready ? result(BillingResponseCode.OK) : result(BillingResponseCode.SERVICE_DISCONNECTED);
        post(() -> listener.onQueryPurchasesResponse(billingResult, owned));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        BillingResult billingResult = ready ? result(BillingResponseCode.OK) : result(BillingResponseCode.SERVICE_DISCONNECTED);
        post(() -> listener.onProductDetailsResponse(billingResult, ready ? details : new ArrayList<>()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        boolean owned = false;
        synchronized (ownedPurchases) {
            for (BillingFlowParams.ProductDetailsParams item : params.getProductDetailsParamsList()) {
                for (Purchase purchase : ownedPurchases) {
                    owned |= purchase.getProducts().contains(item.getProductDetails().getProductId());
                }
            }
        }
        BillingResult outcome = owned ? result(BillingResponseCode.ITEM_ALREADY_OWNED)
                : result(BillingResponseCode.USER_CANCELED);
        post(() -> purchasesUpdatedListener.onPurchasesUpdated(outcome, null));
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        boolean found = false;
        synchronized (ownedPurchases) {
            for (Purchase purchase : ownedPurchases) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.acknowledge();
                    found = true;
                }
            }
        }
        BillingResult billingResult = !ready ? result(BillingResponseCode.SERVICE_DISCONNECTED)
                : found ? result(BillingResponseCode.OK) : result(BillingResponseCode.ITEM_NOT_OWNED);
        post(() -> listener.onAcknowledgePurchaseResponse(billingResult));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(this);
        }
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }
}
