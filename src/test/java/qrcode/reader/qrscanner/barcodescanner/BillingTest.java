package qrcode.reader.qrscanner.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdManager;
import app.billing.BillingManager;
import app.gallery.SettingsFragment;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;

/** Job 24: remove ads by purchase. The billing stand-in's owned purchases outlive a test, so the unpaid job runs first
 * and tests give owned purchases only after their taps or last. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BillingTest {

    static final String VIP = "{\"productId\":\"vip_upgrade\",\"purchaseToken\":\"tok-vip\",\"purchaseState\":1,\"acknowledged\":false}";

    @Before
    public void freshProcess() throws Exception {
        // A new app process: no shared managers yet; remote config offers the remove-ads row.
        AdManager.instance = null;
        BillingManager.instance = null;
        File config = File.createTempFile("remoteconfig", ".json");
        Files.writeString(config.toPath(), "{\"is_show_upgrade_vip\": true}");
        System.setProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, config.getPath());
    }

    @After
    public void dropConfig() throws Exception {
        // Leaves remote config empty again for later tests in this process.
        Files.writeString(new File(System.getProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY)).toPath(), "{}");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
    }

    static SettingsFragment settings() throws Exception {
        AppHost.installPlayStore();
        MainActivity main = (MainActivity) AppHost.launch();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        AppHost.run(500);
        return (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout);
    }

    static boolean adsOn() {
        return PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getBoolean("ads_visibility", true);
    }

    @Test
    public void job24_removeAdsRowLaunchesBillingFlowAndUnpaidAnswerLeavesAdsOn() throws Exception {
        SettingsFragment f = settings();
        View row = f.getView().findViewById(R.id.lbl_remove_ads);
        assertEquals(View.VISIBLE, row.getVisibility());
        f.removeAdsView.performClick();
        AppHost.run(500);
        assertTrue(BillingManager.instance.billingClient.isReady());
        assertTrue(adsOn());
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void ownedPurchaseIsNotRestoredWithoutValidSignatureButAlreadyOwnedAnswerRemovesAds() throws Exception {
        Purchase owned = new Purchase(VIP, "c2lnbmF0dXJl");
        BillingClient.addOwnedPurchaseForTest(owned);
        SettingsFragment f = settings();
        // Restore at start: the owned purchase fails the signature check, so ads stay on.
        assertTrue(adsOn());
        assertFalse(BillingManager.isValidSignature(owned.getOriginalJson(), owned.getSignature()));
        View row = f.getView().findViewById(R.id.lbl_remove_ads);
        assertEquals(View.VISIBLE, row.getVisibility());
        // The flow for vip_upgrade answers "already owned" (7): ads go off and the row says so, then hides.
        f.removeAdsView.performClick();
        AppHost.run(500);
        assertFalse(adsOn());
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(f.getString(R.string.alert_buy_success), ShadowToast.getTextOfLatestToast());
        assertFalse(AdManager.getInstance(f.context).adsVisible);
    }

    @Test
    public void newPurchaseIsAcknowledgedUnlessPendingAndAdsGoOffOncePlayConfirms() throws Exception {
        SettingsFragment f = settings();
        f.removeAdsView.performClick();
        AppHost.run(500);
        BillingManager manager = BillingManager.instance;
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // The purchase just made is now owned. Still pending, or one the account does not own (refused): ads stay on.
        BillingClient.addOwnedPurchaseForTest(new Purchase(VIP, "x"));
        manager.onPurchasesUpdated(ok, Arrays.asList(new Purchase(VIP.replace("\"purchaseState\":1", "\"purchaseState\":4"), "x"),
                new Purchase(VIP.replace("tok-vip", "tok-unknown"), "x")));
        AppHost.run(300);
        assertTrue(adsOn());
        // Once it is purchased and not yet acknowledged: acknowledged, then ads go off.
        manager.onPurchasesUpdated(ok, Arrays.asList(new Purchase(VIP, "x")));
        AppHost.run(300);
        assertFalse(adsOn());
        assertEquals(View.GONE, f.getView().findViewById(R.id.lbl_remove_ads).getVisibility());
    }
}
