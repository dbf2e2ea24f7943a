package qrcode.reader.qrscanner.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.billing.HistoryItem;
import app.billing.PurchaseToken;
import app.gallery.HistoryFragment;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

/** Jobs 14 to 18: the History tab with three stored scans (newest first, as AppUtils stores them). */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    static String scan(int type, String value, String raw, String note) {
        return "{ \"typeValue\" : \"" + type + "\", \"value\" : \"" + value + "\", \"rawValue\" : \"" + raw
                + "\", \"valueFormat\" : \"256\", \"favorite\" : \"0\", \"displayValue\" : \"" + value.split("<,;>")[0]
                + "\", \"noteValue\" : \"" + note + "\", \"detailNotes\" : \"\"}";
    }

    static final String URL = scan(8, "http://a.example/", "http://a.example/", "URL");
    static final String TEXT = scan(7, "hello", "hello", "Text");
    static final String WIFI = scan(9, "Home<,;>pw<,;>WPA", "WIFI:S:Home;T:WPA;P:pw;;", "Wi-Fi");

    MainActivity main;

    HistoryFragment openHistory() throws Exception {
        PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        store.putStringList("result_list_of_scanned_new", Arrays.asList(URL, TEXT, WIFI));
        store.putStringList("date_list_of_scanned", Arrays.asList("03/03/2024 10:00", "03/02/2024 10:00", "03/01/2024 10:00"));
        AppHost.installPlayStore();
        main = (MainActivity) AppHost.launch();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        AppHost.run(1000);
        return (HistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout);
    }

    static ArrayList<String> stored(String key) {
        return PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getStringList(key);
    }

    View row(HistoryFragment f, int position) throws Exception {
        f.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        f.recyclerView.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = f.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    @Test
    public void browseListsThreeScansAndTapOpensResult() throws Exception {
        HistoryFragment f = openHistory();
        assertEquals(4, f.items.size());
        assertTrue(f.items.get(0) instanceof PurchaseToken);
        assertEquals("http://a.example/", ((HistoryItem) f.items.get(1)).rawValue);
        assertEquals("hello", ((HistoryItem) f.items.get(2)).rawValue);
        assertEquals("3", f.totalItemsText.getText().toString());
        row(f, 2).findViewById(R.id.item_history_layout).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ResultScanActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, stored("result_list_of_scanned_new").size());
    }

    @Test
    public void deleteWithUndoThenDeleteAll() throws Exception {
        HistoryFragment f = openHistory();
        f.deleteLabelLayout.performClick();
        assertTrue(f.itemAdapter.deleteMode);
        row(f, 2).findViewById(R.id.img_delete).performClick();
        AppHost.run(300);
        assertEquals(3, f.items.size());
        main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        AppHost.run(4000);
        assertEquals(4, f.items.size());
        assertEquals(3, stored("result_list_of_scanned_new").size());
        row(f, 2).findViewById(R.id.img_delete).performClick();
        AppHost.run(4000);
        assertEquals(Arrays.asList(URL, WIFI), stored("result_list_of_scanned_new"));
        assertEquals(Arrays.asList("03/03/2024 10:00", "03/01/2024 10:00"), stored("date_list_of_scanned"));
        f.deleteAllCard.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ok).performClick();
        assertEquals(0, stored("result_list_of_scanned_new").size());
        assertEquals(0, stored("date_list_of_scanned").size());
        assertEquals(View.VISIBLE, f.emptyLayout.getVisibility());
    }

    @Test
    public void filterOnUrlShowsOnlyUrls() throws Exception {
        HistoryFragment f = openHistory();
        f.filterResultLayout.performClick();
        AppHost.run(500);
        f.navigationView.getHeaderView(0).findViewById(R.id.lbl_filter_web).performClick();
        assertEquals(2, f.items.size());
        assertEquals(8, ((HistoryItem) f.items.get(1)).typeValue);
    }

    @Test
    public void exportCsvThenImportIntoEmptyHistoryGivesTheSameItems() throws Exception {
        HistoryFragment f = openHistory();
        FrameLayout parent = new FrameLayout(main);
        f.filterAdapter.getDropDownView(0, null, parent).findViewById(R.id.export_csv).performClick();
        AppHost.run(1000);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(share);
        File csv = new File(main.getCacheDir(), "files/text.csv");
        assertTrue("exported csv", csv.length() > 0);
        ArrayList<String> before = stored("result_list_of_scanned_new");
        ArrayList<String> beforeDates = stored("date_list_of_scanned");
        PreferenceStore.getInstance(main).putStringList("result_list_of_scanned_new", null);
        PreferenceStore.getInstance(main).putStringList("date_list_of_scanned", null);
        f.reloadItems();
        importFile(f, parent, Uri.fromFile(csv));
        assertEquals(before, stored("result_list_of_scanned_new"));
        assertEquals(beforeDates, stored("date_list_of_scanned"));
        assertEquals(4, f.items.size());

        File bad = new File(main.getCacheDir(), "bad.csv");
        try (FileWriter w = new FileWriter(bad)) {
            w.write("a,b,c\n\"03/04/2024\",\"10:00\",\"x\"\n");
        }
        importFile(f, parent, Uri.fromFile(bad));
        assertEquals(before, stored("result_list_of_scanned_new"));
    }

    void importFile(HistoryFragment f, FrameLayout parent, Uri uri) throws Exception {
        f.filterAdapter.getDropDownView(0, null, parent).findViewById(R.id.import_csv).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        AppHost.run(500);
    }
}
