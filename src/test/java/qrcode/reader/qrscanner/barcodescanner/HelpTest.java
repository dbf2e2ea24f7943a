/*
 * Opens the help activity under Robolectric and checks that its pager and tab strip agree: two
 * pages, two tabs titled from string resources, and a list on each page whose item count is read
 * from the HelpFragment the adapter returns. The second page's list is counted only after its tab
 * has been selected.
 */
package qrcode.reader.qrscanner.barcodescanner;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adapters.ScanTipsPagerAdapter;
import app.gallery.HelpFragment;
import qrcode.reader.qrscanner.barcodescanner.activity.HelpActivity;

/** Job 21: the help screen's two tip pages with their tabs. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Test
    public void helpShowsBothPagesWithTitles() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ViewPager pager = help.findViewById(R.id.pager_help);
        TabLayout tabs = help.findViewById(R.id.tab_help);
        ScanTipsPagerAdapter adapter = (ScanTipsPagerAdapter) pager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals(2, tabs.getTabCount());
        assertEquals(help.getString(R.string.help_tab_scanning_tips), tabs.getTabAt(0).getText().toString());
        assertEquals(help.getString(R.string.help_tab_supported_codes), tabs.getTabAt(1).getText().toString());
        // Page 0's list is counted straight after setup, by casting the adapter's item to
        // HelpFragment to reach its recycler.
        assertEquals(4, ((RecyclerView) ((HelpFragment) adapter.getItem(0)).helpRecycler).getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        // Selecting tab 1 and the AppHost run come before page 1's list is counted.
        AppHost.run(300);
        assertEquals(10, ((HelpFragment) adapter.getItem(1)).helpRecycler.getAdapter().getItemCount());
    }
}
