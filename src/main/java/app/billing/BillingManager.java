/*
 * Connects to Play Billing only while ads_visibility is true, restores earlier in-app purchases to
 * switch ads off, and acknowledges new purchases. The constructor builds the client with itself as
 * purchase listener and starts the connection. A successful setup queries owned in-app products,
 * whose answer arrives in onQueryPurchasesResponse. Purchases made through the flow arrive in
 * onPurchasesUpdated, which acknowledges them through AcknowledgeListener. The ads_visibility
 * preference and the uiCallback screen carry the outcome to the rest of the app.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Iterator;
import java.util.List;

import app.ads.AdManager;
import app.prefs.PreferenceStore;
import app.gallery.AdsLayoutHolder;
import app.gallery.AdsRemovalRunnable;

public final class BillingManager implements PurchasesUpdatedListener, PurchasesResponseListener {
    /**
     * The app's Play Console licence key (base64 X.509 RSA). The first commit does not hold it, so
     * no purchase signature verifies and no restored purchase removes ads.
     */
    private static final String BASE64_PUBLIC_KEY = "";
    /**
     * Stays null when ads_visibility was already false at construction, yet PurchaseLauncher calls
     * launchBillingFlow on it.
     */
    public BillingClient billingClient;
    @SuppressLint("StaticFieldLeak")
    public static BillingManager instance;

    public Context context;

    /**
     * Screen to update once a purchase is confirmed. The interface is empty, so
     * AcknowledgeListener and onPurchasesUpdated cast it to AdsLayoutHolder. Null means no screen
     * is updated.
     */
    public UiCallback uiCallback;
    public interface UiCallback {

    }

    public BillingManager(Context context){
        this.context = context;
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        // The default of true makes a fresh install connect. After onQueryPurchasesResponse stores
        // false, later managers skip billing entirely and billingClient stays null.
        if (preferenceStore.getBoolean("ads_visibility", true)) {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            } else {
                // enablePendingPurchases lets pending purchases reach onPurchasesUpdated, which
                // then skips them.
                billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();

                BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
                    @Override
                    public final void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Only a successful setup starts the restore query, and its results
                            // come back to onQueryPurchasesResponse on this object.
                            billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP, BillingManager.this);
                        }
                    }

                    @Override
                    public final void onBillingServiceDisconnected() {
                    }
                };

                billingClient.startConnection(billingClientStateListener);
            }
        }
    }

    // Turns ads off when the queried in-app purchases show an owned product.
    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        try {
            // 0 is BillingResponseCode.OK. Only the first purchase is examined and an empty list
            // leaves ads on. Any exception in this block is swallowed, leaving ads_visibility
            // unchanged.
            if (billingResult.getResponseCode() == 0 && purchases.size() > 0) {
                String purchaseData = purchases.get(0).getOriginalJson();
                // The raw JSON is verified exactly as Play sent it, because any re-encoding would
                // change the signed bytes.
                if (isValidSignature(purchaseData, purchases.get(0).getSignature())) {
                    // Only the stored flag changes here. The visible screen is not refreshed by
                    // this path.
                    PreferenceStore.getInstance(context).putBoolean("ads_visibility", false);
                    // Drops the shared AdManager, so the next one reads ads_visibility again.
                    AdManager.getInstance(context);
                    if (AdManager.instance != null) {
                        AdManager.instance = null;
                    }
                }
            }
        } catch (Exception e){
        }
    }

    // Handles purchase updates and acknowledges purchases that are not yet acknowledged.
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // Acknowledgement happens only for an OK code with a list. Purchases still PENDING or
        // already acknowledged are skipped, so each one in this list is acknowledged at most once.
        if (responseCode == 0 && purchases != null) {
            Iterator<Purchase> iterator = purchases.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Purchase purchase = iterator.next();
                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                        if (purchase.isAcknowledged()) {
                            continue;
                        } else {
                            AcknowledgeListener acknowledgePurchaseResponseListener = new AcknowledgeListener(this);
                            String purchaseToken = purchase.getPurchaseToken();
                            // An unacknowledged, non-pending purchase without a token throws out
                            // of the callback, and the rest of the list is not handled.
                            if (purchaseToken != null) {
                                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                                // Ads are removed by the listener once Play confirms.
                                this.billingClient.acknowledgePurchase(acknowledgeParams, acknowledgePurchaseResponseListener);
                            } else {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                        }
                    }
                } else {
                    return;
                }
            }
        } else if (responseCode != 7) {
        } else {
            // Reached only for code 7 (ITEM_ALREADY_OWNED), so ads are hidden on the current
            // screen without a new acknowledgement. Every other failure code does nothing.
            if (uiCallback != null) {
                ((AdsLayoutHolder) uiCallback).host.activity.runOnUiThread(new AdsRemovalRunnable((AdsLayoutHolder) uiCallback));
            }
        }
    }

    /**
     * Checks the purchase data against its signature with the app's public key (SHA1withRSA, as
     * Play signs it). Without a key nothing verifies.
     */
    public static boolean isValidSignature(String signedData, String signature) {
        // Blank data or a blank signature fails before any key work.
        if (TextUtils.isEmpty(BASE64_PUBLIC_KEY) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key is decoded and parsed on every call. A malformed key or signature lands in
            // the catch and counts as not valid.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
