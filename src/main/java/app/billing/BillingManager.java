package app.billing;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import b4.g0_2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.v_2;

import java.util.Iterator;
import java.util.List;

import app.ads.AdManager;
import hd.PreferenceStore;
import app.gallery.AdsLayoutHolder;
import app.gallery.AdsRemovalRunnable;

public final class BillingManager implements b4.j_2, b4.i_2 {
    public b4.c_2 billingClient;
    @SuppressLint("StaticFieldLeak")
    public static BillingManager instance;

    public Context context;

    public UiCallback uiCallback;
    public interface UiCallback {

    }

    public BillingManager(Context context){
        this.context = context;
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        int i = 1;
        if (preferenceStore.getBoolean("ads_visibility", true)) {
            b4.f billingClientBuilder = new b4.f();
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            } else {
                billingClient = new b4.c_2(billingClientBuilder, context, this);

                b4.d_2 billingClientStateListener = new b4.d_2() {
                    public final void a(BillingResult billingResult) {
                        if (billingResult.a == 0) {
                            b4.c_2 billingClient = BillingManager.this.billingClient;
                            BillingResult queryResult;
                            int i;
                            if (!billingClient.Q()) {
                                queryResult = b_2.j;
                                i = 2;
                            } else if (TextUtils.isEmpty("inapp")) {
                                v_2.e("BillingClient", "Please provide a valid product type.");
                                queryResult = b_2.e;
                                i = 50;
                            } else if (billingClient.V(new b4.q_2(billingClient, "inapp", BillingManager.this), 30000L, new b4.l_2(billingClient, 0, BillingManager.this), billingClient.R()) != null) {
                                return;
                            } else {
                                queryResult = billingClient.T();
                                i = 25;
                            }
                            billingClient.W(b4.u_2.a(i, 9, queryResult));
                            com.google.android.gms.internal.play_billing.e_2 emptyList = com.google.android.gms.internal.play_billing.g_2.b;
                            BillingManager.this.b(queryResult, com.google.android.gms.internal.play_billing.l_2.e);
                        }
                    }
                };

                BillingResult startConnectionResult;
                if (billingClient.Q()) {
                    v_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
                    billingClient.X(b4.u_2.b(6));
                    startConnectionResult = b_2.i;

                } else {
                    if (billingClient.a == 1) {
                        v_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                        startConnectionResult = b_2.d;
                        i = 37;
                    } else {
                        if (billingClient.a == 3) {
                            v_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                            startConnectionResult = b_2.j;
                            i = 38;
                        } else {
                            billingClient.a = 1;
                            v_2.d("BillingClient", "Starting in-app billing setup.");
                            billingClient.h = new b4.t_2(billingClient, billingClientStateListener);
                            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                            intent.setPackage("com.android.vending");
                            List<ResolveInfo> queryIntentServices = billingClient.e.getPackageManager().queryIntentServices(intent, 0);
                            if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                                ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                                if (serviceInfo != null) {
                                    String packageName = serviceInfo.packageName;
                                    String serviceName = serviceInfo.name;
                                    if (!"com.android.vending".equals(packageName) || serviceName == null) {
                                        v_2.e("BillingClient", "The device doesn't have valid Play Store.");
                                        i = 40;
                                    } else {
                                        ComponentName componentName = new ComponentName(packageName, serviceName);
                                        Intent intent2 = new Intent(intent);
                                        intent2.setComponent(componentName);
                                        intent2.putExtra("playBillingLibraryVersion", billingClient.b);
                                        if (billingClient.e.bindService(intent2, billingClient.h, 1)) {
                                            v_2.d("BillingClient", "Service was bonded successfully.");
                                            return;
                                        } else {
                                            v_2.e("BillingClient", "Connection to Billing service is blocked.");
                                            i = 39;
                                        }
                                    }
                                }
                            } else {
                                i = 41;
                            }
                            billingClient.a = 0;
                            v_2.d("BillingClient", "Billing service unavailable on device.");
                            startConnectionResult = b_2.c;
                        }
                    }
                    billingClient.W(b4.u_2.a(i, 6, startConnectionResult));
                }
                billingClientStateListener.a(startConnectionResult);
            }
        }
    }

    // Turns ads off when the queried in-app purchases show an owned product.
    public final void b(BillingResult billingResult, List<Purchase> purchases) {
        try {
            if (billingResult.a == 0 && purchases.size() > 0) {
                String purchaseData = purchases.get(0).a;
                if (AppUtils.isValidSignature(purchaseData)) {
                    PreferenceStore.getInstance(context).putBoolean("ads_visibility", false);
                    AdManager.getInstance(context);
                    if (AdManager.loadedAd != null) {
                        AdManager.loadedAd = null;
                    }
                }
            }
        } catch (Exception e){
        }
    }

    // Handles purchase updates and acknowledges purchases that are not yet acknowledged.
    public final void a(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.a;
        if (responseCode == 0 && purchases != null) {
            Iterator<Purchase> iterator = purchases.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Purchase purchase = iterator.next();
                    if (purchase.c.optInt("purchaseState", 1) != 4) {
                        if (purchase.c.optBoolean("acknowledged", true)) {
                            continue;
                        } else {
                            AcknowledgeListener acknowledgePurchaseResponseListener = new AcknowledgeListener(this);
                            String purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                            if (purchaseToken != null) {
                                b4.a_2 acknowledgeParams = new b4.a_2();
                                acknowledgeParams.a = purchaseToken;
                                b4.c_2 billingClient = this.billingClient;
                                BillingResult acknowledgeResult;
                                int i = 2;
                                if (!billingClient.Q()) {
                                    acknowledgeResult = b_2.j;
                                } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                                    v_2.e("BillingClient", "Please provide a valid purchase token.");
                                    acknowledgeResult = b_2.g;
                                    i = 26;
                                } else if (!billingClient.l) {
                                    acknowledgeResult = b_2.b;
                                    i = 27;
                                } else if (billingClient.V(new g0_2(billingClient, acknowledgeParams, acknowledgePurchaseResponseListener), 30000L, new b4.l_2(billingClient, 1, acknowledgePurchaseResponseListener), billingClient.R()) != null) {
                                    continue;
                                } else {
                                    acknowledgeResult = billingClient.T();
                                    i = 25;
                                }
                                billingClient.W(b4.u_2.a(i, 3, acknowledgeResult));
                                if (acknowledgeResult.a == 0) {
                                    if (uiCallback != null) {
                                        ((AdsLayoutHolder) uiCallback).host.activity.runOnUiThread(new AdsRemovalRunnable((AdsLayoutHolder) uiCallback));
                                    }
                                }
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
            if (uiCallback != null) {
                ((AdsLayoutHolder) uiCallback).host.activity.runOnUiThread(new AdsRemovalRunnable((AdsLayoutHolder) uiCallback));
            }
        }
    }
}
