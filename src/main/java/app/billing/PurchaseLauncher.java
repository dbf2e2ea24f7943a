package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import b4.f0_2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.v_2;
import com.google.android.gms.internal.play_billing.w3_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;

public final class PurchaseLauncher implements b4.h_2 {
    public final Activity activity;
    public final BillingManager manager;

    public PurchaseLauncher(BillingManager billingManager, MainActivity mainActivity) {
        this.manager = billingManager;
        this.activity = mainActivity;
    }

    @Override
    public final void a(BillingResult billingResult, ArrayList productDetailsList) {
        BillingManager billingManager = this.manager;
        Activity activity = this.activity;
        int responseCode = billingResult.a;
        if (responseCode == 0) {
            if (productDetailsList.size() > 0) {
                b4.e_2.a_2.a_3 paramsBuilder = new b4.e_2.a_2.a_3();
                b4.g_2 productDetails = (b4.g_2) productDetailsList.get(0);
                paramsBuilder.a = productDetails;
                if (productDetails.a() != null) {
                    String offerToken = productDetails.a().a;
                    if (offerToken != null) {
                        paramsBuilder.b = offerToken;
                    }
                }
                b4.g_2 requiredDetails = paramsBuilder.a;
                if (requiredDetails == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                if (requiredDetails.h != null && paramsBuilder.b == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }
                c9.d_2 productDetailsParamsList = c9.c_2.n(new b4.e_2.a_2(paramsBuilder));

                // checks the flow data
                ArrayList paramsList = new ArrayList<>(productDetailsParamsList);
                boolean hasProducts = !paramsList.isEmpty();
                if (!hasProducts) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                b4.e_2.a_2 firstParams = (b4.e_2.a_2) paramsList.get(0);
                for (int i = 0; i < paramsList.size(); i++) {
                    b4.e_2.a_2 params = (b4.e_2.a_2) paramsList.get(i);
                    if (params == null) {
                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                    }
                    if (i != 0) {
                        b4.g_2 details = params.a;
                        if (!details.d.equals(firstParams.a.d) && !details.d.equals("play_pass_subs")) {
                            throw new IllegalArgumentException("All products should have same ProductType.");
                        }
                    }
                }
                String packageName = firstParams.a.b.optString("packageName");
                for (b4.e_2.a_2 params : (ArrayList<b4.e_2.a_2>) paramsList) {
                    if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs") && !packageName.equals(params.a.b.optString("packageName"))) {
                        throw new IllegalArgumentException("All products must have the same package name.");
                    }
                }
                b4.e_2 flowParams = new b4.e_2();
                flowParams.a = hasProducts && !((b4.e_2.a_2) paramsList.get(0)).a.b.optString("packageName").isEmpty();
                flowParams.b = null;
                flowParams.c = null;
                boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                boolean hasExternalTransaction = !TextUtils.isEmpty(null);
                if (hasOldPurchase && hasExternalTransaction) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                b4.e_2.b_2 updateParams = new b4.e_2.b_2();
                updateParams.a = null;
                updateParams.c = 0;
                updateParams.b = null;
                flowParams.d = updateParams;
                flowParams.f = new ArrayList<>();
                flowParams.g = false;
                flowParams.e = com.google.android.gms.internal.play_billing.g_2.q(paramsList);

                b4.c_2 billingClient = billingManager.billingClient;
                if (billingClient.d != null && billingClient.d.b != null) {
                    BillingResult flowResult;
                    flow: {
                        w3_2 logEvent;
                        if (!billingClient.Q()) {
                            flowResult = b_2.j;
                            logEvent = b4.u_2.a(2, 2, flowResult);
                        } else {
                            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                            skuDetailsList.addAll(flowParams.f);
                            com.google.android.gms.internal.play_billing.g_2 productParamsList = flowParams.e;
                            Iterator skuIterator = skuDetailsList.iterator();
                            SkuDetails firstSkuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                            Iterator paramsIterator = productParamsList.iterator();
                            b4.e_2.a_2 firstProduct = (b4.e_2.a_2) (paramsIterator.hasNext() ? paramsIterator.next() : null);
                            if (firstSkuDetails != null) {
                                throw new NullPointerException();
                            }
                            b4.g_2 firstDetails = firstProduct.a;
                            String productId = firstDetails.c;
                            String productType = firstDetails.d;
                            if (productType.equals("subs") && !billingClient.i) {
                                v_2.e("BillingClient", "Current client doesn't support subscriptions.");
                                flowResult = b_2.l;
                                logEvent = b4.u_2.a(9, 2, flowResult);
                            } else {
                                boolean hasExtraParams = false;
                                if (flowParams.b != null || flowParams.c != null || flowParams.d.b != null || flowParams.d.c != 0 || flowParams.a || flowParams.g) {
                                    hasExtraParams = true;
                                }
                                int reason;
                                if (hasExtraParams && !billingClient.k) {
                                    v_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                                    flowResult = b_2.f;
                                    reason = 18;
                                } else if (skuDetailsList.size() > 1 && !billingClient.o) {
                                    v_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                                    flowResult = b_2.m;
                                    reason = 19;
                                } else {
                                    if (productParamsList.isEmpty() || billingClient.C) {
                                        Future future;
                                        int errorReason;
                                        if (billingClient.k) {
                                            boolean pendingPurchasesEnabled = billingClient.l;
                                            billingClient.G.getClass();
                                            billingClient.G.getClass();
                                            boolean alternativeBilling = billingClient.H;
                                            String libraryVersion = billingClient.b;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                                            int prorationMode = flowParams.d.c;
                                            if (prorationMode != 0) {
                                                bundle.putInt("prorationMode", prorationMode);
                                            }
                                            if (!TextUtils.isEmpty(flowParams.b)) {
                                                bundle.putString("accountId", flowParams.b);
                                            }
                                            if (!TextUtils.isEmpty(flowParams.c)) {
                                                bundle.putString("obfuscatedProfileId", flowParams.c);
                                            }
                                            if (flowParams.g) {
                                                bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                            }
                                            if (!TextUtils.isEmpty(flowParams.d.a)) {
                                                bundle.putString("oldSkuPurchaseToken", flowParams.d.a);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("oldSkuPurchaseId", null);
                                            }
                                            if (!TextUtils.isEmpty(flowParams.d.b)) {
                                                bundle.putString("originalExternalTransactionId", flowParams.d.b);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("paymentsPurchaseParams", null);
                                            }
                                            if (pendingPurchasesEnabled) {
                                                bundle.putBoolean("enablePendingPurchases", true);
                                            }
                                            if (alternativeBilling) {
                                                bundle.putBoolean("enableAlternativeBilling", true);
                                            }
                                            if (!skuDetailsList.isEmpty()) {
                                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                Iterator<SkuDetails> skuDetailsIterator = skuDetailsList.iterator();
                                                if (skuDetailsIterator.hasNext()) {
                                                    SkuDetails skuDetails = skuDetailsIterator.next();
                                                    throw new NullPointerException();
                                                }
                                                if (!skuDetailsTokens.isEmpty()) {
                                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                }
                                                if (skuDetailsList.size() > 1) {
                                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                                    if (1 < skuDetailsList.size()) {
                                                        SkuDetails additionalSkuDetails = skuDetailsList.get(1);
                                                        throw new NullPointerException();
                                                    }
                                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                }
                                            } else {
                                                ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                                for (int index = 0; index < productParamsList.size(); index++) {
                                                    b4.e_2.a_2 productParams = (b4.e_2.a_2) productParamsList.get(index);
                                                    b4.g_2 details = productParams.a;
                                                    if (!details.f.isEmpty()) {
                                                        skuDetailsTokens.add(details.f);
                                                    }
                                                    offerIdTokens.add(productParams.b);
                                                    if (!TextUtils.isEmpty(details.g)) {
                                                        serializedDocIds.add(details.g);
                                                    }
                                                    if (index > 0) {
                                                        additionalSkus.add(((b4.e_2.a_2) productParamsList.get(index)).a.c);
                                                        additionalSkuTypes.add(((b4.e_2.a_2) productParamsList.get(index)).a.d);
                                                    }
                                                }
                                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                if (!skuDetailsTokens.isEmpty()) {
                                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                }
                                                if (!serializedDocIds.isEmpty()) {
                                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                                }
                                                if (!additionalSkus.isEmpty()) {
                                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                }
                                            }
                                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.m) {
                                                flowResult = b_2.n;
                                                billingClient.W(b4.u_2.a(21, 2, flowResult));
                                                break flow;
                                            }
                                            if (firstSkuDetails != null) {
                                                throw new NullPointerException();
                                            }
                                            boolean hasPackageName;
                                            if (!TextUtils.isEmpty(firstProduct.a.b.optString("packageName"))) {
                                                bundle.putString("skuPackageName", firstProduct.a.b.optString("packageName"));
                                                hasPackageName = true;
                                            } else {
                                                hasPackageName = false;
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("accountName", null);
                                            }
                                            Intent intent = activity.getIntent();
                                            if (intent == null) {
                                                v_2.e("BillingClient", "Activity's intent is null.");
                                            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                                bundle.putString("proxyPackage", stringExtra);
                                                try {
                                                    bundle.putString("proxyPackageVersion", billingClient.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                                } catch (PackageManager.NameNotFoundException e) {
                                                    bundle.putString("proxyPackageVersion", "package not found");
                                                }
                                            }
                                            int apiVersion = billingClient.C && !productParamsList.isEmpty() ? 17 : billingClient.n && hasPackageName ? 15 : billingClient.l ? 9 : 6;
                                            future = billingClient.V(new b4.o_2(billingClient, apiVersion, productId, productType, flowParams, bundle), 5000L, null, billingClient.c);
                                            errorReason = 78;
                                        } else {
                                            future = billingClient.V(new f0_2(billingClient, productId, productType, 0), 5000L, null, billingClient.c);
                                            errorReason = 80;
                                        }
                                        launch: {
                                            BillingResult failureResult;
                                            int failureReason;
                                            try {
                                                if (future == null) {
                                                    BillingResult unavailableResult = b_2.j;
                                                    billingClient.W(b4.u_2.a(25, 2, unavailableResult));
                                                    billingClient.S(unavailableResult);
                                                    return;
                                                }
                                                Bundle result = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                int responseCodeFromBundle = v_2.a(result, "BillingClient");
                                                String debugMessage = v_2.c(result, "BillingClient");
                                                if (responseCodeFromBundle != 0) {
                                                    v_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCodeFromBundle);
                                                    BillingResult errorResult = b_2.a(responseCodeFromBundle, debugMessage);
                                                    billingClient.W(b4.u_2.a(result != null ? 23 : errorReason, 2, errorResult));
                                                    billingClient.S(errorResult);
                                                    return;
                                                }
                                                Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                                buyIntent.putExtra("BUY_INTENT", (PendingIntent) result.getParcelable("BUY_INTENT"));
                                                activity.startActivity(buyIntent);
                                                break launch;
                                            } catch (TimeoutException | CancellationException e) {
                                                v_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                                failureResult = b_2.k;
                                                failureReason = 4;
                                            } catch (Exception e) {
                                                v_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                                failureResult = b_2.j;
                                                failureReason = 5;
                                            }
                                            billingClient.W(b4.u_2.a(failureReason, 2, failureResult));
                                            billingClient.S(failureResult);
                                            return;
                                        }
                                        BillingResult okResult = b_2.a;
                                        return;
                                    }
                                    v_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                    flowResult = b_2.o;
                                    reason = 20;
                                }
                                logEvent = b4.u_2.a(reason, 2, flowResult);
                            }
                        }
                        billingClient.W(logEvent);
                    }
                    billingClient.S(flowResult);
                } else {
                    billingClient.W(b4.u_2.a(12, 2, b_2.q));
                }
            }
        } else if (responseCode == 6 || responseCode == 2) {
            ResultHelper.showToast(activity, R.string.alert_buy_error);
        }
    }
}
