/*
 * Launches the app twice with the Play Store installed and checks that both launches reach
 * MainActivity with four tabs: Scan, Generate, History and Settings, in that order.
 */
package qrcode.reader.qrscanner.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gallery.GenerateFragment;
import app.gallery.HistoryFragment;
import app.gallery.ScanFragment;
import app.gallery.SettingsFragment;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesMainScreenWithFourTabsOnFirstAndSecondLaunch() throws Exception {
        AppHost.installPlayStore();
        // Each activity is finished before the next launch, so the second round runs with whatever
        // the first launch stored already in place.
        for (int launch = 0; launch < 2; launch++) {
            Activity activity = AppHost.launch();
            assertTrue(activity instanceof MainActivity);
            MainActivity main = (MainActivity) activity;
            TabLayout tabs = main.findViewById(R.id.tabs);
            assertEquals(4, tabs.getTabCount());
            assertTrue(main.getFragmentForPosition(0) instanceof ScanFragment);
            assertTrue(main.getFragmentForPosition(1) instanceof GenerateFragment);
            assertTrue(main.getFragmentForPosition(2) instanceof HistoryFragment);
            assertTrue(main.getFragmentForPosition(3) instanceof SettingsFragment);
            main.finish();
        }
    }
}
