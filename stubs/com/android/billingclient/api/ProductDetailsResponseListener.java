// Stand-in for the Google Play Billing product-details query listener (com.android.billingclient.api.ProductDetailsResponseListener).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
