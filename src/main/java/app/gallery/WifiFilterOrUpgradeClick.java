/*
 * One click listener serving two screens, chosen by the type given at construction. Type 0 toggles
 * the "9" history filter on a checkbox, and any other type starts buying the "vip_upgrade" in-app
 * product from the settings screen. The owner and view must match the type: a HistoryFragment with
 * a CheckBox for 0, and a SettingsFragment with a ConstraintLayout otherwise, or the casts in
 * onClick throw. The purchase path sets up the shared BillingManager, points it at this screen and
 * hands the product query result to a PurchaseLauncher.
 */
package app.gallery;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;

import app.billing.BillingManager;
import app.billing.PurchaseLauncher;
import app.billing.ResultHelper;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;

public final class WifiFilterOrUpgradeClick implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it is final, so one listener always takes the same branch.
     */
    public final int type;
    public final Fragment owner;
    public final View view;

    public WifiFilterOrUpgradeClick(Fragment fragment, View view, int type) {
        this.type = type;
        this.owner = fragment;
        this.view = view;

    }

    @Override
    public final void onClick(View view) {
        // Starts false, so only the adding branch has to set it.
        boolean newState = false;

        Fragment fragment = this.owner;
        View v_ad = this.view;
        switch (this.type) {
            case 0: {
                // Toggles the "9" filter in the history list
                HistoryFragment historyFragment = (HistoryFragment) fragment;
                CheckBox checkBox = (CheckBox) v_ad;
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
                // The manager is created lazily on the first purchase click and then reused by
                // every later click.
                if (BillingManager.instance == null) {
                    BillingManager.instance = new BillingManager(context);
                }
                BillingManager instance = BillingManager.instance;

                MainActivity activity = settingsFragment.activity;
                AdsLayoutHolder adsLayoutHolder = new AdsLayoutHolder(settingsFragment, constraintLayout);

                // Set on each click, so the manager holds the activity, and an AdsLayoutHolder for
                // this layout, from the latest click.
                instance.context = activity;
                instance.uiCallback = adsLayoutHolder;

                // When "ads_visibility" is already false (it defaults to true), the buy-success
                // message is shown and no product query is made.
                if (!PreferenceStore.getInstance(activity).getBoolean("ads_visibility", true)) {
                    ResultHelper.showToast(activity, R.string.alert_buy_success);
                    return;
                }

                // Asks for exactly one product, "vip_upgrade", of type "inapp".
                QueryProductDetailsParams productQuery = QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(
                        QueryProductDetailsParams.Product.newBuilder().setProductId("vip_upgrade").setProductType("inapp").build())).build();

                BillingClient billingClient = instance.billingClient;
                // Without a billingClient the click ends here, after the manager has been set up.
                // Otherwise the launcher always gets an answer, an error result with an empty list
                // when the client is not ready.
                if (billingClient != null) {
                    billingClient.queryProductDetailsAsync(productQuery, new PurchaseLauncher(instance, activity));
                }
                return;
            }
        }
    }
}
