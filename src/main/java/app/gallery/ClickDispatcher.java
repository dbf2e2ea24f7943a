package app.gallery;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.HashSet;

import app.billing.BillingManager;
import app.billing.PurchaseLauncher;
import app.billing.ResultHelper;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;

/**
 * One listener serves two screens, and type picks the branch. Type 0 needs a HistoryFragment with
 * a CheckBox. Any other value needs a SettingsFragment with a ConstraintLayout, or the casts fail.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final androidx.fragment.app.p_2 owner;
    public final View view;

    public ClickDispatcher(androidx.fragment.app.p_2 fragment, View view, int type) {
        this.type = type;
        this.owner = fragment;
        this.view = view;

    }

    @Override
    public final void onClick(View view) {
        // Stays false unless the filter is being added.
        boolean newState = false;

        androidx.fragment.app.p_2 fragment = this.owner;
        View v_ad = this.view;
        switch (this.type) {
            case 0: {
                // Toggles the "9" filter in the history list
                HistoryFragment historyFragment = (HistoryFragment) fragment;
                CheckBox checkBox = (CheckBox) v_ad;
                int i = HistoryFragment.DEFAULT_POSITION;
                boolean isChecked = checkBox.isChecked();
                ArrayList<String> list = historyFragment.activeFilters;
                if (isChecked) {
                    list.remove("9");
                } else {
                    list.add("9");
                    newState = true;
                }
                checkBox.setActivated(newState);
                checkBox.setChecked(newState);
                historyFragment.reloadItems();
                return;
            }
            default: {
                // Starts the purchase of the ad-free upgrade
                SettingsFragment settingsFragment = (SettingsFragment) fragment;
                ConstraintLayout constraintLayout = (ConstraintLayout) v_ad;
                Context context = settingsFragment.context;
                // The shared BillingManager is created on the first purchase click when none
                // exists yet.
                if (BillingManager.instance == null) {
                    BillingManager.instance = new BillingManager(context);
                }
                BillingManager instance = BillingManager.instance;

                MainActivity activity = settingsFragment.activity;
                AdsLayoutHolder adsLayoutHolder = new AdsLayoutHolder(settingsFragment, constraintLayout);

                // Every click points the shared manager's context and uiCallback at this screen,
                // replacing any earlier ones.
                instance.context = activity;
                instance.uiCallback = adsLayoutHolder;

                // When ads_visibility is false, only the success toast is shown and no product
                // query starts.
                if (!PreferenceStore.getInstance(activity).getBoolean("ads_visibility", true)) {
                    ResultHelper.showToast(activity, R.string.alert_buy_success);
                    return;
                }

                b4.k_2.b_2.a_2 productParams = new b4.k_2.b_2.a_2();
                productParams.a = "vip_upgrade";
                productParams.b = "inapp";
                c9.d_2 productList = c9.c_2.n(new b4.k_2.b_2(productParams));
                b4.k_2.a_2 queryParams = new b4.k_2.a_2();
                // A product list must be non-empty, and all products must share one type;
                // "play_pass_subs" is left out of the type check. With the single "inapp" product
                // built above, neither check throws.
                if (productList.isEmpty()) {
                    throw new IllegalArgumentException("Product list cannot be empty.");
                }
                HashSet allProductTypes = new HashSet();
                c9.a_2 iterator = productList.listIterator(0);
                while (iterator.hasNext()) {
                    b4.k_2.b_2 product = (b4.k_2.b_2) iterator.next();
                    if (!"play_pass_subs".equals(product.b)) {
                        allProductTypes.add(product.b);
                    }
                }
                if (allProductTypes.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }
                queryParams.a = com.google.android.gms.internal.play_billing.g_2.q(productList);
                b4.k_2 productQuery = new b4.k_2(queryParams);

                b4.c_2 billingClient = instance.billingClient;
                // Without a billingClient the click ends here, after the manager has been set up.
                if (billingClient != null) {
                    PurchaseLauncher launcher = new PurchaseLauncher(instance, activity);
                    com.android.billingclient.api.a_2 result;
                    ArrayList arrayList;
                    // Each of the three failure paths logs its result, then passes that result
                    // with an empty list to launchBillingFlow. This way the launcher always gets
                    // an answer.
                    if (!billingClient.Q()) {
                        result = com.android.billingclient.api.b_2.j;
                        billingClient.W(b4.u_2.a(2, 7, result));
                        arrayList = new ArrayList<>();
                    } else if (!billingClient.C) {
                        com.google.android.gms.internal.play_billing.v_2.e("BillingClient", "Querying product details is not supported.");
                        result = com.android.billingclient.api.b_2.o;
                        billingClient.W(b4.u_2.a(20, 7, result));
                        arrayList = new ArrayList<>();
                    } else {
                        // A non-null return means the query was scheduled with a 30000 ms limit.
                        // The launcher is handed to both tasks, so nothing more is done here.
                        if (billingClient.V(new b4.m_2(billingClient, productQuery, launcher), 30000L, new b4.n_2(billingClient, 0, launcher), billingClient.R()) != null) {
                            return;
                        }
                        result = billingClient.T();
                        billingClient.W(b4.u_2.a(25, 7, result));
                        arrayList = new ArrayList<>();
                    }
                    launcher.launchBillingFlow(result, arrayList);
                }
                return;
            }
        }
    }
}
