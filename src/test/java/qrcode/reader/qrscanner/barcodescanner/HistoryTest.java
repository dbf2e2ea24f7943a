/*
 * Seeds the preference store with three scan JSON strings and a matching list of dates, opens the
 * History tab of the main activity, and checks the rows the fragment builds, the stored lists
 * after deletes, filters, exports and imports, and the intents it starts. Each test calls
 * openHistory first, which saves the activity in main and the fragment in f for the row, menu,
 * export and importFile helpers.
 */
package qrcode.reader.qrscanner.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.billing.HistoryItem;
import app.billing.HistoryHeader;
import app.billing.ResultHelper;
import app.gallery.HistoryFragment;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

/** Jobs 14 to 18: the History tab with three stored scans (newest first, as AppUtils stores them; the Wi-Fi one a favourite). */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Builds one stored scan as a JSON string; displayValue is the part of value before the first
     * <,;> separator, so for Home<,;>pw<,;>WPA it is Home. Values are pasted in unescaped, so they
     * must hold no double quote.
     */
    static String scan(int type, String value, String raw, String note, int favorite) {
        return "{ \"typeValue\" : \"" + type + "\", \"value\" : \"" + value + "\", \"rawValue\" : \"" + raw
                + "\", \"valueFormat\" : \"256\", \"favorite\" : \"" + favorite + "\", \"displayValue\" : \"" + value.split("<,;>")[0]
                + "\", \"noteValue\" : \"" + note + "\", \"detailNotes\" : \"\"}";
    }

    static final String URL = scan(8, "http://a.example/", "http://a.example/", "URL", 0);
    static final String TEXT = scan(7, "hello", "hello", "Text", 0);
    static final String WIFI = scan(9, "Home<,;>pw<,;>WPA", "WIFI:S:Home;T:WPA;P:pw;;", "Wi-Fi", 1);
    /**
     * One date per scan, at the same index as URL, TEXT and WIFI in the stored list; removing TEXT
     * at index 1 should leave dates 0 and 2.
     */
    static final List<String> DATES = Arrays.asList("03/03/2024 10:00", "03/02/2024 10:00", "03/01/2024 10:00");
    /** The list as the tab shows it: favourites first, then the newest. */
    static final List<String> SHOWN = Arrays.asList("Favourites", "WIFI:S:Home;T:WPA;P:pw;;", "Recent", "http://a.example/", "hello");

    MainActivity main;
    HistoryFragment f;

    /** FileProvider keeps its roots in a static cache, which would point at the previous test's cache dir. */
    @Before
    public void freshFileProvider() throws Exception {
        // The private static field is read by reflection and its map emptied before every test, so
        // FileProvider builds its roots again from the current application.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    HistoryFragment openHistory() throws Exception {
        PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        // Both keys are written in the same order, since the delete checks below expect scans and
        // dates to stay paired by position.
        store.putStringList("result_list_of_scanned_new", Arrays.asList(URL, TEXT, WIFI));
        store.putStringList("date_list_of_scanned", DATES);
        AppHost.installPlayStore();
        main = (MainActivity) AppHost.launch();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        // The fragment is looked up in R.id.layout only after tab 2 is selected and this run has
        // passed.
        AppHost.run(1000);
        return f = (HistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout);
    }

    static ArrayList<String> stored(String key) {
        return PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getStringList(key);
    }

    List<String> shown() {
        List<String> out = new ArrayList<>();
        for (Object o : f.items) out.add(o instanceof HistoryHeader ? ((HistoryHeader) o).title : ((HistoryItem) o).rawValue);
        return out;
    }

    View row(int position) {
        // An exact 1080 by 1920 measure and layout make the recycler create and bind its row
        // holders. Positions count header rows: 1 is the Wi-Fi scan under Favourites, 4 is hello.
        f.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        f.recyclerView.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = f.recyclerView.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    /** Taps a row of the export spinner's drop-down. */
    void menu(int id) {
        // The drop-down row is inflated afresh with a throwaway parent, and the item with the
        // given id is clicked on that new view.
        f.filterAdapter.getDropDownView(0, null, new FrameLayout(main)).findViewById(id).performClick();
    }

    /** Taps export, returns the shared file's text read through its content URI. */
    String export(int id) throws Exception {
        menu(id);
        AppHost.run(1000);
        // The share goes out as a chooser; the real intent sits in its EXTRA_INTENT and the file
        // URI in that intent's EXTRA_STREAM.
        Uri uri = shadowOf(main).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The \A delimiter makes next() return the whole stream as one token; an empty file would
        // make it throw.
        try (Scanner in = new Scanner(main.getContentResolver().openInputStream(uri)).useDelimiter("\\A")) {
            return in.next();
        }
    }

    void importFile(File file) throws Exception {
        menu(R.id.import_csv);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the GET_CONTENT picker with RESULT_OK and a file URI, as if that file had been
        // picked.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppHost.run(500);
    }

    /** Job 14. */
    @Test
    public void browse() throws Exception {
        openHistory();
        assertEquals(SHOWN, shown());
        assertEquals("3", f.totalItemsText.getText().toString());
        // Position 4 is hello, the last Recent row; opening it leaves the stored list at three.
        row(4).findViewById(R.id.item_history_layout).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultScanActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("hello", started.<HistoryItem>getParcelableExtra("dataObject").rawValue);
        assertEquals(3, stored("result_list_of_scanned_new").size());
    }

    /** Job 15: deleting the only favourite takes its header along, and undo brings both back. */
    @Test
    public void deleteWithUndoThenDeleteAll() throws Exception {
        openHistory();
        f.deleteLabelLayout.performClick();
        // Row 1 is the Wi-Fi scan, the only favourite, so the list expected afterwards is SHOWN
        // from index 2: Recent, the URL and hello.
        row(1).findViewById(R.id.img_delete).performClick();
        AppHost.run(300);
        assertEquals(SHOWN.subList(2, 5), shown());
        main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        AppHost.run(4000);
        assertEquals(SHOWN, shown());
        assertEquals(3, stored("result_list_of_scanned_new").size());

        // Row 4 is hello; with no undo, after the run both it and its date at index 1 are gone
        // from the store.
        row(4).findViewById(R.id.img_delete).performClick();
        AppHost.run(4000);
        assertEquals(Arrays.asList(URL, WIFI), stored("result_list_of_scanned_new"));
        assertEquals(Arrays.asList(DATES.get(0), DATES.get(2)), stored("date_list_of_scanned"));

        f.deleteAllCard.performClick();
        // Only the confirmation dialog's OK clears both lists, after which the empty layout shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(0, stored("result_list_of_scanned_new").size());
        assertEquals(0, stored("date_list_of_scanned").size());
        assertEquals(View.VISIBLE, f.emptyLayout.getVisibility());
    }

    /** Job 16. */
    @Test
    public void filterOnUrl() throws Exception {
        openHistory();
        f.filterResultLayout.performClick();
        AppHost.run(500);
        f.navigationView.getHeaderView(0).findViewById(R.id.lbl_filter_web).performClick();
        assertEquals(Arrays.asList("Recent", "http://a.example/"), shown());
    }

    /** Delete all under a filter removes only the shown scans; the others keep their dates. */
    @Test
    public void deleteAllUnderFilterKeepsTheOthers() throws Exception {
        openHistory();
        f.filterResultLayout.performClick();
        AppHost.run(500);
        f.navigationView.getHeaderView(0).findViewById(R.id.lbl_filter_web).performClick();
        f.deleteAllCard.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // With the web filter on, delete all removes only the URL scan at index 0, so TEXT and
        // WIFI keep their order and dates 1 and 2.
        assertEquals(Arrays.asList(TEXT, WIFI), stored("result_list_of_scanned_new"));
        assertEquals(DATES.subList(1, 3), stored("date_list_of_scanned"));
    }

    /** Job 17. */
    @Test
    public void exportCsvAndTxt() throws Exception {
        openHistory();
        String csv = export(R.id.export_csv);
        // Only rawValue and favorite are quoted in the header; the first data row is the Wi-Fi
        // scan with its date and time in separate columns.
        assertTrue(csv, csv.startsWith("date,time,result,note,format,\"rawValue\",\"favorite\"\n\"03/01/2024\",\"10:00\",\"WIFI:S:Home;T:WPA;P:pw;;\",\"Wi-Fi\",QR_CODE,"));
        String txt = export(R.id.export_txt);
        // The text export numbers each stored JSON string from 1, with a blank line between
        // entries.
        assertTrue(txt, txt.startsWith("1.  " + WIFI + "\n\n2.  " + URL + "\n\n3.  " + TEXT));
    }

    /** Job 18: the exported CSV imported into an empty history gives back the same items. */
    @Test
    public void importExportedCsv() throws Exception {
        openHistory();
        menu(R.id.export_csv);
        AppHost.run(1000);
        // The export is read back from files/text.csv in the cache dir rather than through the
        // share intent.
        File csv = new File(main.getCacheDir(), "files/text.csv");
        f.deleteAllCard.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        importFile(csv);
        // Importing into the emptied history rebuilds the seeded strings and dates in order,
        // favourite included.
        assertEquals(Arrays.asList(URL, TEXT, WIFI), stored("result_list_of_scanned_new"));
        assertEquals(DATES, stored("date_list_of_scanned"));
        assertEquals(SHOWN, shown());
    }

    /** An imported scan with a comma and quotes in its note and backslashes in its text reads back, survives export and import, and keeps a favourite change. */
    @Test
    public void importedNoteAndBackslashesReadBack() throws Exception {
        openHistory();
        File file = new File(main.getCacheDir(), "in.csv");
        try (FileWriter w = new FileWriter(file)) {
            // The note cell holds a comma and CSV-doubled quotes, and the rawValue cell spans two
            // lines; each doubled backslash in the literal is one backslash in the file.
            w.write("date,time,result,note,format,rawValue,favorite\n\"03/04/2024\",\"10:00\",\"C:\\docs\\1.txt\",\"Code, \"\"mine\"\"\",CODE_128,\"5\nC:\\docs\\1.txt\",\"0\"\n");
        }
        importFile(file);
        List<String> imported = stored("result_list_of_scanned_new");
        HistoryItem item = ResultHelper.parseResult(imported.get(0), "");
        // The note's quotes come back as &' while both value and rawValue keep single backslashes.
        assertEquals("C:\\docs\\1.txt|C:\\docs\\1.txt|Code, &'mine&'", item.value + "|" + item.rawValue + "|" + item.noteValue);
        menu(R.id.export_csv);
        AppHost.run(1000);
        f.deleteAllCard.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        importFile(new File(main.getCacheDir(), "files/text.csv"));
        // An export, delete all and import round trip must give the very same stored strings.
        assertEquals(imported, stored("result_list_of_scanned_new"));
        // the product row opens its barcode screen, where it is marked favourite
        row(3).findViewById(R.id.item_history_layout).performClick();
        // Row 3 is the first under Recent, the imported scan, which is the newest.
        Activity product = ResultsTest.start(shadowOf(main).getNextStartedActivity());
        product.findViewById(R.id.check_favorite).performClick();
        item = ResultHelper.parseResult(stored("result_list_of_scanned_new").get(0), "");
        // The favourite change rewrites stored entry 0 with favourite 1 and leaves the rawValue
        // and note as they were.
        assertEquals("1|C:\\docs\\1.txt|Code, &'mine&'", item.favorite + "|" + item.rawValue + "|" + item.noteValue);
    }

    /** Import skips scans already stored, and refuses a file whose header is not the export's. */
    @Test
    public void importSkipsDuplicatesAndRefusesOtherFiles() throws Exception {
        openHistory();
        File file = new File(main.getCacheDir(), "in.csv");
        try (FileWriter w = new FileWriter(file)) {
            // The first row repeats the stored hello scan at another time; the second is new.
            w.write("date,time,result,note,format,rawValue,favorite\n\"03/02/2024\",\"12:00\",\"hello\",Text,QR_CODE,\"7\nhello\",\"0\"\n"
                    + "\"03/02/2024\",\"11:00\",\"new\",Text,QR_CODE,\"7\nnew\",\"0\"\n");
        }
        importFile(file);
        // The toast counts 1, so the hello row was skipped although its time differs.
        assertEquals("1 " + main.getString(R.string.lb_import_csv_success), ShadowToast.getTextOfLatestToast());
        // The new scan at 11:00 lands before the 10:00 entry of its own day, keeping the dates
        // newest first and putting the scan at index 1.
        assertEquals(Arrays.asList("03/03/2024 10:00", "03/02/2024 11:00", "03/02/2024 10:00", "03/01/2024 10:00"), stored("date_list_of_scanned"));
        assertEquals("new", PreferenceStore.getInstance(main).getStringList("result_list_of_scanned_new").get(1).split("\"rawValue\" : \"")[1].split("\"")[0]);

        try (FileWriter w = new FileWriter(file)) {
            w.write("a,b,c\n\"03/04/2024\",\"10:00\",\"x\"\n");
        }
        // A file whose header is a,b,c is refused: the toast counts 0 and the store keeps four
        // scans.
        importFile(file);
        assertEquals("0 " + main.getString(R.string.lb_import_csv_success), ShadowToast.getTextOfLatestToast());
        assertEquals(4, stored("result_list_of_scanned_new").size());
    }
}
