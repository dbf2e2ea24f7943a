/*
 * Feeds decoded codes to AppUtils.processScanResults as the scanner does, starts whichever
 * activity the app then launched, and checks the texts it shows, the intents its buttons send and
 * what the preference store keeps. scan wraps each text in a Barcode built from a ZXing Result and
 * launches MainActivity into main on its first call; start, shown, tap, copied and label then work
 * on the returned screen. Store and clipboard contents carry across the scans within one test,
 * which the favourite and delete tests rely on.
 */
package qrcode.reader.qrscanner.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.billing.AppUtils;
import app.billing.HistoryItem;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.activity.BarcodeResultActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ListResultCodeActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.PopupActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultCreateActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;
import qrcode.reader.qrscanner.barcodescanner.cct.WebviewActivity;

/** Jobs 7 to 9: codes decoded by the ML Kit stand-in go through the app's own processScanResults to their screens. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    /**
     * A vCard filling every field the contact screen shows; of ADR only its third part, 1 Road, is
     * expected on screen.
     */
    static final String VCARD = "BEGIN:VCARD\nN:Ann Lee\nTEL:12345\nEMAIL:a@b.c\nADR:;;1 Road;;;;\nORG:Acme\nURL:http://acme.example\nTITLE:Boss\nNOTE:hi\nEND:VCARD";
    /**
     * Both times end in Z and lie two hours apart, which the create-event button turns into a
     * 7200000 ms span.
     */
    static final String EVENT = "BEGIN:VEVENT\nSUMMARY:Party\nDESCRIPTION:Fun\nLOCATION:Hall\nDTSTART:20240301T100000Z\nDTEND:20240301T120000Z\nEND:VEVENT";

    MainActivity main;

    static Application app() { return RuntimeEnvironment.getApplication(); }

    static PreferenceStore store() { return PreferenceStore.getInstance(app()); }

    /** Hands the decoded codes to the app as its scanner does and opens the screen the app starts. */
    Activity scan(BarcodeFormat format, String... texts) throws Exception {
        // main is launched only on a test's first scan, so later scans reuse it and the history it
        // stored.
        if (main == null) {
            AppHost.installPlayStore();
            main = (MainActivity) AppHost.launch();
        }
        List<Barcode> codes = new ArrayList<>();
        // Each text becomes one Barcode of the given format; two texts make the app open its list
        // screen instead of a single result.
        for (String text : texts) codes.add(new Barcode(new Result(text, null, null, format)));
        AppUtils.processScanResults(main, codes, false, null);
        // The started activity is read from the application shadow and built by start, so the
        // screen returned is the one the app chose.
        return start(shadowOf(app()).getNextStartedActivity());
    }

    Activity scan(String text) throws Exception { return scan(BarcodeFormat.QR_CODE, text); }

    static Activity start(Intent intent) throws Exception {
        // The class named in the intent's component is loaded and driven through setup with the
        // intent as its getIntent, followed by an AppHost run.
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        AppHost.run(200);
        return a;
    }

    /** The texts the result screen shows: its title, then each field; each field's value spans the card. */
    static List<String> shown(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.findViewById(R.id.bg_main), out);
        return out;
    }

    static void collect(View v, List<String> out) {
        // An invisible view drops its whole subtree, so fields inside hidden containers are left
        // out of the list.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == R.id.txt_result) {
            View card = v.getRootView().findViewById(R.id.result);
            // Every txt_result must be exactly as wide as the result card minus its left and right
            // padding.
            assertEquals(card.getWidth() - card.getPaddingLeft() - card.getPaddingRight(), v.getWidth());
        }
        // Only these five ids are collected, in depth-first layout order, so the title comes
        // before the fields.
        if (v.getId() == R.id.title_result || v.getId() == R.id.txt_result || v.getId() == R.id.lbl_title_barcode
                || v.getId() == R.id.lbl_content_barcode || v.getId() == R.id.lbl_barcode_desc) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps a button and returns the intent it sent (the one inside a chooser). */
    static Intent tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        AppHost.run(200);
        Intent sent = shadowOf(app()).getNextStartedActivity();
        // A chooser is unwrapped to the intent inside it; a click that starts nothing yields null.
        return sent != null && Intent.ACTION_CHOOSER.equals(sent.getAction()) ? sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
    }

    static String label(Activity a, int id) {
        View v = a.findViewById(id);
        // A TextView gives its own text; any other view is taken as a layout whose child at index
        // 1 is the label TextView.
        return v instanceof TextView ? ((TextView) v).getText().toString() : ((TextView) ((ViewGroup) v).getChildAt(1)).getText().toString();
    }

    static String copied(Activity a, int id) throws Exception {
        // Copying must start no activity; the copied text is then read from the first item of the
        // primary clip.
        assertNull(tap(a, id));
        return ((ClipboardManager) app().getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * The four action buttons of a result screen, in order of position.
     */
    static final int B1 = R.id.action1_result_btn, B2 = R.id.action2_result_btn_2, B3 = R.id.action2_result_btn_3, B4 = R.id.action2_result_btn_4;

    @Test
    public void showEachTypeWithItsFields() throws Exception {
        assertEquals(Arrays.asList("URL", "http://a.example/"), shown(scan("http://a.example/")));
        assertEquals(Arrays.asList("Wi-Fi", "Home", "pw"), shown(scan("WIFI:S:Home;T:WPA;P:pw;;")));
        assertEquals(Arrays.asList("Contact", "Ann Lee", "12345", "1 Road", "a@b.c", "Acme", "http://acme.example", "hi", "Boss"), shown(scan(VCARD)));
        assertEquals(Arrays.asList("Contact", "Bob", "555", "b@c.d", "yo"), shown(scan("MECARD:N:Bob;TEL:555;EMAIL:b@c.d;NOTE:yo;;")));
        assertEquals(Arrays.asList("Email", "a@b.c", "Hi", "There"), shown(scan("mailto:a@b.c?subject=Hi&body=There")));
        assertEquals(Arrays.asList("Phone", "555123"), shown(scan("tel:555123")));
        assertEquals(Arrays.asList("Message", "12345", "hello there"), shown(scan("SMSTO:12345:hello there")));
        // The geo screen shows the two coordinates joined by space, dash, space; the q=Cafe name
        // is not among the shown texts.
        assertEquals(Arrays.asList("Location", "1.5 - 2.5"), shown(scan("geo:1.5,2.5?q=Cafe")));
        assertEquals(Arrays.asList("Event", "Party", "Fun", "Hall", "01 Mar 2024, 10:00:00", "01 Mar 2024, 12:00:00"), shown(scan(EVENT)));
        assertEquals(Arrays.asList("Document", "hello"), shown(scan("hello")));
        Activity ean = scan(BarcodeFormat.EAN_13, "5901234123457");
        assertTrue(ean instanceof BarcodeResultActivity);
        // The product screen's country line reads country, dash, format name.
        assertEquals(Arrays.asList("Barcode", "5901234123457", "POLAND - EAN_13"), shown(ean));
    }

    @Test
    public void eachButtonSendsWhatItsLabelSays() throws Exception {
        Activity url = scan("http://a.example/");
        assertEquals("Open web browser", label(url, B1));
        assertEquals(Uri.parse("http://a.example/"), tap(url, B1).getData());
        assertEquals("http://a.example/", copied(url, B2));
        assertEquals("http://a.example/", tap(url, B3).getStringExtra(Intent.EXTRA_TEXT));
        // show_code opens ResultCreateActivity with the is_view_code flag set to true.
        Intent view = tap(url, R.id.show_code);
        assertEquals(ResultCreateActivity.class.getName(), view.getComponent().getClassName());
        assertTrue(view.getBooleanExtra("is_view_code", false));

        Activity wifi = scan("WIFI:S:Home;T:WPA;P:pw;;");
        assertEquals("Connect to Wi-Fi", label(wifi, B1));
        wifi.findViewById(B1).performClick();
        // The Wi-Fi button starts two activities from one queue in this order: the popup first,
        // then the Wi-Fi settings.
        AppHost.run(2000);
        Activity popup = start(shadowOf(app()).getNextStartedActivity());
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(app()).getNextStartedActivity().getAction());
        assertTrue(popup instanceof PopupActivity);
        assertTrue(((TextView) popup.findViewById(R.id.txt_1)).getText().toString().contains("\"Home\""));
        // Copy and share give the same text: each label followed by two spaces, with a blank line
        // between the two fields.
        assertEquals("Network name:  Home\n\nPassword:  pw", copied(wifi, B2));
        assertEquals("Network name:  Home\n\nPassword:  pw", tap(wifi, B3).getStringExtra(Intent.EXTRA_TEXT));

        Activity contact = scan(VCARD);
        assertEquals(Arrays.asList("Save contact", "Call", "Send email", "View on map"), Arrays.asList(label(contact, B1), label(contact, B2), label(contact, B3), label(contact, B4)));
        Intent insert = tap(contact, B1);
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        // The insert intent carries each vCard field under its own extra key.
        assertEquals("Ann Lee|12345|a@b.c|Acme|1 Road|Boss", String.join("|", insert.getStringExtra("name"), insert.getStringExtra("phone"),
                insert.getStringExtra("email"), insert.getStringExtra("company"), insert.getStringExtra("postal"), insert.getStringExtra("job_title")));
        assertEquals(Uri.parse("tel:12345"), tap(contact, B2).getData());
        assertEquals("a@b.c", tap(contact, B3).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The contact's address goes into the map query with its space encoded as %20.
        assertEquals("http://maps.google.co.in/maps?q=1%20Road", tap(contact, B4).getData().toString());

        Activity sms = scan("SMSTO:12345:hello there");
        assertEquals("Send SMS", label(sms, B1));
        Intent send = tap(sms, B1);
        assertEquals(Uri.parse("sms:12345"), send.getData());
        assertEquals("hello there", send.getStringExtra("sms_body"));
        assertEquals("hello there", copied(sms, B2));
        assertEquals("Phone:  12345\n\nText:  hello there", tap(sms, B3).getStringExtra(Intent.EXTRA_TEXT));

        Activity geo = scan("geo:1.5,2.5?q=Cafe");
        assertEquals(Arrays.asList("View on map", "Directions", "Share"), Arrays.asList(label(geo, B1), label(geo, B2), label(geo, B3)));
        assertEquals("http://maps.google.co.in/maps?q=Cafe", tap(geo, B1).getData().toString());
        // Directions use the raw coordinates as destination, not the q=Cafe name.
        assertTrue(tap(geo, B2).getData().toString().contains("destination=1.5,2.5"));
        assertEquals("1.5,2.5", tap(geo, B3).getStringExtra(Intent.EXTRA_TEXT));

        Activity event = scan(EVENT);
        assertEquals("Create event", label(event, B1));
        Intent add = tap(event, B1);
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals("Party", add.getStringExtra(CalendarContract.Events.TITLE));
        // End minus begin is 12:00 minus 10:00, two hours, 7200000 ms.
        assertEquals(2 * 3600_000L, add.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - add.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // The copied text lists summary, location and description, then the raw DTSTART string.
        assertTrue(copied(event, B2).startsWith("Party\nHall\nFun\n20240301T100000Z"));
        assertTrue(tap(event, B3).getStringExtra(Intent.EXTRA_TEXT).startsWith("Party\nHall\nFun"));
    }

    @Test
    public void productCodeSearchesOnTheChosenEngineAndShops() throws Exception {
        // Engine index 1 is stored before the scan; both the search label and the search URL
        // follow it.
        store().putInt(1, "search_engine");
        Activity ean = scan(BarcodeFormat.EAN_13, "5901234123457");
        assertEquals("Search on Bing", label(ean, R.id.lbl_search_on_google));
        assertEquals("http://www.bing.com/search?q=5901234123457", tap(ean, R.id.lbl_search_on_google).getData().toString());
        // The shop links take the code's digits as their query whatever engine is stored.
        assertEquals("https://www.amazon.com/s?k=5901234123457", tap(ean, R.id.lbl_search_on_amazon).getData().toString());
        assertEquals("https://www.ebay.com/sch/i.html?_nkw=5901234123457", tap(ean, R.id.lbl_search_on_ebay).getData().toString());
        assertEquals("5901234123457", copied(ean, R.id.copy_result_btn));
        assertEquals("5901234123457", tap(ean, R.id.share_result_btn).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(ResultCreateActivity.class.getName(), tap(ean, R.id.show_code).getComponent().getClassName());
        // a UPC-A code looks its country up with a leading 0; an unknown prefix shows no country
        assertEquals(Arrays.asList("Barcode", "036000291452", "USA / CANADA - UPC_A"), shown(scan(BarcodeFormat.UPC_A, "036000291452")));
        // With an unknown prefix the country view is not visible rather than empty, since collect
        // would otherwise add its text.
        assertEquals(Arrays.asList("Barcode", "9501101530003"), shown(scan(BarcodeFormat.EAN_13, "9501101530003")));
    }

    @Test
    public void cdmaPhoneWithoutAHomeOperatorStillSearchesAmazon() throws Exception {
        // The shadow reports a CDMA phone before the scan; the Amazon link is still expected on
        // the .com address.
        shadowOf(app().getSystemService(TelephonyManager.class)).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        assertEquals("https://www.amazon.com/s?k=5901234123457", tap(scan(BarcodeFormat.EAN_13, "5901234123457"), R.id.lbl_search_on_amazon).getData().toString());
    }

    @Test
    public void eventTimesEndingInZAreReadAsUtc() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is moved to UTC+9 and restored in finally, so the other tests run in
        // their usual zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            // DTSTART 20240301T100000Z
            assertEquals(1709287200000L, tap(scan(EVENT), B1).getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void storedTextWhoseFormatIsNotANumberStillOpens() throws Exception {
        // Builds ResultScanActivity straight from a HistoryItem in the dataObject extra, with no
        // scan, and expects B2 to read Send SMS.
        Activity text = start(new Intent(app(), ResultScanActivity.class).putExtra("dataObject", new HistoryItem("hello", 7, "hello", "")));
        assertEquals("Send SMS", label(text, B2));
    }

    @Test
    public void favouriteSurvivesReopenAndRescan() throws Exception {
        ResultScanActivity url = (ResultScanActivity) scan("http://a.example/");
        url.findViewById(R.id.check_favorite).performClick();
        // The screen is closed before the same URL is scanned again.
        url.onBackPressed();
        ResultScanActivity again = (ResultScanActivity) scan("http://a.example/");
        assertEquals(1, again.favoriteState);
        // The rescan showed the favourite and added no second stored entry.
        assertEquals(1, store().getStringList("result_list_of_scanned_new").size());
        assertTrue(store().getStringList("result_list_of_scanned_new").get(0).contains("\"favorite\" : \"1\""));
        BarcodeResultActivity ean = (BarcodeResultActivity) scan(BarcodeFormat.EAN_13, "5901234123457");
        ean.findViewById(R.id.check_favorite).performClick();
        assertEquals(1, ((BarcodeResultActivity) scan(BarcodeFormat.EAN_13, "5901234123457")).favoriteState);
        // unmarked, a rescan replaces the stored entry instead of adding one
        again.findViewById(R.id.check_favorite).performClick();
        assertEquals(0, ((ResultScanActivity) scan("http://a.example/")).favoriteState);
        // After unmarking, rescanning the URL leaves two stored entries: the URL and the product
        // code.
        assertEquals(2, store().getStringList("result_list_of_scanned_new").size());
    }

    @Test
    public void autoCopyAutoOpenWebAndAutoProductSearchSettings() throws Exception {
        store().putBoolean("auto_copied", true);
        scan("WIFI:S:Home;T:WPA;P:pw;;");
        // Auto copy puts the Wi-Fi fields on the clipboard one per line: name, password, then the
        // security type.
        assertEquals("Home\npw\nWPA", ((ClipboardManager) app().getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText().toString());
        store().putBoolean("auto_open_web", true);
        Activity web = scan("http://a.example/");
        // With auto_open_web a URL scan starts WebviewActivity directly, passing the URL in
        // extra.url.
        assertTrue(web instanceof WebviewActivity);
        assertEquals("http://a.example/", web.getIntent().getStringExtra("extra.url"));
        store().putBoolean("auto_search_product", true);
        store().putInt(3, "search_engine");
        // With auto product search and engine index 3, the product code opens the web view on that
        // engine's search URL.
        assertEquals("http://duckduckgo.com/?q=5901234123457", scan(BarcodeFormat.EAN_13, "5901234123457").getIntent().getStringExtra("extra.url"));
    }

    @Test
    public void resultsListOpensDeletesWithUndoExportsAndDeletesAll() throws Exception {
        // Two texts in one scan open the list screen, one row for each.
        ListResultCodeActivity list = (ListResultCodeActivity) scan(BarcodeFormat.QR_CODE, "hello", "http://x.example/");
        assertEquals(2, list.resultItems.size());
        assertEquals("2 results", list.toolbar.getTitle().toString());
        // export
        list.spinnerAdapter.getDropDownView(0, null, new FrameLayout(list)).findViewById(R.id.export_csv).performClick();
        AppHost.run(1000);
        // The share intent sits inside the chooser; its stream is a content URI, while the CSV
        // itself is read from files/text.csv in the cache dir.
        Intent share = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        String csv = new String(Files.readAllBytes(new File(list.getCacheDir(), "files/text.csv").toPath()));
        assertTrue(csv.contains("hello") && csv.contains("http://x.example/"));
        // open the URL row, mark it favourite there and come back
        favouriteFirstRow(list);
        assertEquals(1, ((app.billing.HistoryItem) list.resultItems.get(0)).favorite);
        assertTrue(store().getStringList("result_list_of_scanned_new").get(0).contains("\"favorite\" : \"1\""));
        // The favourite is written to the main history list; the continuous-scan list stays empty
        // here.
        assertEquals(0, store().getStringList("many_result_list_of_scanned").size());
        // delete with undo, then for good
        list.deleteAllIcon.performClick();
        // As in the history tab, the toolbar delete icon is clicked before a row's delete button.
        row(list, 1).findViewById(R.id.img_delete).performClick();
        AppHost.run(300);
        assertEquals(1, list.resultItems.size());
        list.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        AppHost.run(4000);
        // Undo puts the row back in resultItems and both stored entries remain.
        assertEquals(2, list.resultItems.size());
        assertEquals(2, store().getStringList("result_list_of_scanned_new").size());
        row(list, 1).findViewById(R.id.img_delete).performClick();
        AppHost.run(4000);
        // Without undo, after the run one scan and one date remain stored.
        assertEquals(1, store().getStringList("result_list_of_scanned_new").size());
        assertEquals(1, store().getStringList("date_list_of_scanned").size());
        list.deleteAllButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(0, store().getStringList("result_list_of_scanned_new").size());
        assertEquals(View.VISIBLE, list.emptyLabel.getVisibility());
    }

    /** A text with backslashes reads back the same from history, after a favourite change, and from the continuous-scan list. */
    @Test
    public void backslashTextReadsBackFromTheStoredLists() throws Exception {
        String path = "C:\\docs\\1.txt";
        ResultScanActivity text = (ResultScanActivity) scan(path);
        assertEquals(Arrays.asList("Document", path), shown(text));
        text.findViewById(R.id.check_favorite).performClick();
        // getRawValue on the stored JSON gives the path with its backslashes, even after the
        // favourite change rewrote the entry.
        assertEquals(path, AppUtils.getRawValue(store().getStringList("result_list_of_scanned_new").get(0)));
        ListResultCodeActivity list = (ListResultCodeActivity) scan(BarcodeFormat.QR_CODE, "hello", path);
        // With continuous scanning on and the many_ keys filled from the list intent's extras, a
        // list opened with no extras reads its rows from the store.
        store().putBoolean("is_scan_continuously", true);
        store().putStringList("many_result_list_of_scanned", list.getIntent().getStringArrayListExtra("listResult"));
        store().putStringList("many_date_list_of_scanned", list.getIntent().getStringArrayListExtra("listDateResult"));
        list = (ListResultCodeActivity) start(new Intent(app(), ListResultCodeActivity.class));
        favouriteFirstRow(list);
        assertEquals(path, AppUtils.getRawValue(store().getStringList("many_result_list_of_scanned").get(0)));
    }

    /** Opens the list's first row, marks it favourite there and comes back with the result. */
    static void favouriteFirstRow(ListResultCodeActivity list) throws Exception {
        row(list, 0).findViewById(R.id.item_history_layout).performClick();
        // The row is opened for a result; the result screen's result intent is handed back through
        // receiveResult, as if the user had returned from it.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        ResultScanActivity result = (ResultScanActivity) start(open);
        result.findViewById(R.id.check_favorite).performClick();
        result.onBackPressed();
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(result).getResultIntent());
    }

    static View row(ListResultCodeActivity list, int position) {
        RecyclerView rv = list.recyclerView;
        // An exact 1080 by 1920 measure and layout make the recycler create its holders; before
        // that, findViewHolderForAdapterPosition would find none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
