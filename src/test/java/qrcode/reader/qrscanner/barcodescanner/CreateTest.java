/*
 * Drives the Create tab of the launched app under Robolectric and checks each created code by
 * decoding the result screen's share bitmap with ZXing. The helpers chain together: createTab
 * launches MainActivity through AppHost and selects tab index 1, form taps a button there and
 * starts the activity that the tap recorded, and generate taps generate and starts the result
 * screen if one was requested. The PrintRecorder shadow, installed through @Config, catches
 * printing in static fields. Before each test the file-provider setup from HistoryTest runs.
 */
package qrcode.reader.qrscanner.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.activity.CreateCodeActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultCreateActivity;

/** Jobs 10 to 13: create a QR code or a barcode, save / share / print it, create from shared or copied text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi", shadows = CreateTest.PrintRecorder.class)
public class CreateTest {
    static Application app() { return RuntimeEnvironment.getApplication(); }

    /** The device's print service: records the job PrintHelper hands it. */
    @Implements(PrintManager.class)
    public static class PrintRecorder {
        /**
         * Static, so a test can read the last print request without reaching the shadow instance
         * that Robolectric created.
         */
        static String job;
        static PrintDocumentAdapter document;

        /**
         * Replaces PrintManager.print: it stores the job name and adapter and returns null instead
         * of a PrintJob, so nothing is laid out or printed.
         */
        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            job = name;
            document = adapter;
            return null;
        }
    }

    @Before
    public void freshFileProvider() throws Exception { new HistoryTest().freshFileProvider(); }

    /**
     * Installs the Play Store package first, as AppHost.start does, and then launches.
     */
    static Fragment createTab() throws Exception {
        AppHost.installPlayStore();
        MainActivity main = (MainActivity) AppHost.launch();
        TabLayout tabs = main.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        // 500 ms of device time lets the tab switch commit its fragment transaction before
        // R.id.layout is looked up.
        AppHost.run(500);
        return main.getSupportFragmentManager().findFragmentById(R.id.layout);
    }

    static Activity start(Intent intent) throws Exception {
        // Needs an explicit component in the intent; without one getComponent() is null and this
        // throws. setup() takes the activity through create, start and resume.
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Lets work that the activity posted during setup run before the caller inspects it.
        AppHost.run(300);
        return a;
    }

    /** Opens the form behind a Create-tab button. */
    static Activity form(Fragment tab, int button) throws Exception {
        tab.getView().findViewById(button).performClick();
        // If the tap started no activity, the intent is null and start fails.
        return start(shadowOf(app()).getNextStartedActivity());
    }

    /** Taps generate; returns the result screen once its code is drawn, or null when none opens. */
    static ResultCreateActivity generate(Activity form) throws Exception {
        // The toast count is taken before the tap, so only a toast caused by this tap ends the
        // wait below.
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.generate_btn).performClick();
        // Gives the tap at most 100 rounds of 100 ms, which is 10 s of device time, and stops
        // early once a new toast shows.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts; i++) AppHost.run(100);
        Intent next = shadowOf(app()).getNextStartedActivity();
        // Null is the case where the input was refused, as with empty text or letters in an
        // EAN-13.
        if (next == null) return null;
        ResultCreateActivity r = (ResultCreateActivity) start(next);
        // Waits up to another 10 s of device time for the screen's bitmap, and may still return
        // with it null.
        for (int i = 0; i < 100 && r.bitmap == null; i++) AppHost.run(100);
        return r;
    }

    static Result read(Bitmap b) throws Exception {
        // Copies the bitmap into one ARGB int per pixel, row by row, which is the input
        // RGBLuminanceSource takes.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // MultiFormatReader tries every format it knows. If it finds no code it throws
        // NotFoundException, which fails the calling test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))));
    }

    static String decode(Bitmap b) throws Exception { return read(b).getText(); }

    /** The value the result screen shows under the code, across the screen's column. */
    static String value(ResultCreateActivity r) {
        TextView v = r.findViewById(R.id.txt_result);
        // Checks that the text view fills the width of the result column.
        assertEquals(r.findViewById(R.id.result).getWidth(), v.getWidth());
        return v.getText().toString();
    }

    /**
     * Sets the text directly, with no key events, so only listeners on text changes see it.
     */
    static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    /** Job 10. */
    @Test
    public void createQrCodes() throws Exception {
        Fragment tab = createTab();
        Activity url = form(tab, R.id.url_btn);
        type(url, R.id.inputText, "example");
        url.findViewById(R.id.suggest2).performClick();
        ResultCreateActivity created = generate(url);
        assertEquals("http://example.com", value(created));
        Result r = read(created.renderShareBitmap());
        assertEquals("http://example.com", r.getText());
        assertEquals("]Q2", r.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER)); // utf-8 ECI, not GS1 (]Q4)

        Activity wifi = form(tab, R.id.wifi_btn);
        type(wifi, R.id.inputText, "Home");
        type(wifi, R.id.inputText2, "secret");
        // The Wi-Fi form is expected to produce WPA as the security type when only a name and a
        // password are typed.
        assertEquals("WIFI:S:Home;T:WPA;P:secret;;", decode(generate(wifi).renderShareBitmap()));

        Activity contact = form(tab, R.id.contact_btn);
        // The quotes in the name must come through unescaped in the vCard N line.
        type(contact, R.id.inputText, "Ann \"Q\" Lee");
        type(contact, R.id.inputText2, "12345");
        assertTrue(decode(generate(contact).renderShareBitmap()).startsWith("BEGIN:VCARD\nVERSION:3.0\nN:Ann \"Q\" Lee\nTEL:12345\n"));

        // The text form opened with nothing typed: generate returns null and the last toast asks
        // for content.
        assertNull(generate(form(tab, R.id.text_btn)));
        assertEquals(app().getString(R.string.type_here_email_content), ShadowToast.getTextOfLatestToast());
        // Only the three codes that were created count; the refused text form adds nothing.
        assertEquals(3, PreferenceStore.getInstance(app()).getInt("count_create_qr"));
    }

    /** Job 11. */
    @Test
    public void createBarcodes() throws Exception {
        Fragment tab = createTab();
        Activity ean = form(tab, R.id.ean_13_btn);
        // A valid EAN-13. With odd positions 5+0+2+4+2+4=17, even positions (9+1+3+1+3+5)×3=66 and
        // a total of 83, the check digit is 7.
        type(ean, R.id.edSingleLine, "5901234123457");
        ResultCreateActivity created = generate(ean);
        assertEquals("5901234123457", value(created));
        assertEquals("5901234123457", decode(created.renderShareBitmap()));

        Activity c128 = form(tab, R.id.code128_btn);
        type(c128, R.id.edMultiLine, "Hello 128");
        assertEquals("Hello 128", decode(generate(c128).renderShareBitmap()));

        Activity bad = form(tab, R.id.ean_13_btn);
        // Eight characters with letters, so the EAN-13 form refuses it with a format error toast.
        type(bad, R.id.edSingleLine, "59012ABC");
        assertNull(generate(bad));
        assertEquals(bad.getString(R.string.error_format_create_barcode), ShadowToast.getTextOfLatestToast());
    }

    /** Job 12. */
    @Test
    public void saveSharePrint() throws Exception {
        Activity url = form(createTab(), R.id.url_btn);
        type(url, R.id.inputText, "http://a.example/");
        ResultCreateActivity r = generate(url);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Relies on the save's MediaStore insert getting id 1, so the PNG written to that uri
        // lands in png.
        shadowOf(r.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png);
        r.findViewById(R.id.save_qr).performClick();
        AppHost.run(300);
        // Reads the mime type of the first insert the resolver recorded.
        assertEquals("image/png", shadowOf(r.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("mime_type"));
        assertEquals("http://a.example/", decode(BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size())));

        r.findViewById(R.id.shareQR).performClick();
        AppHost.run(300);
        // Sharing starts a chooser, and the actual share intent sits inside it under EXTRA_INTENT.
        Intent share = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image is a content uri, and it is read back through the same resolver.
        assertEquals("content", stream.getScheme());
        try (InputStream in = r.getContentResolver().openInputStream(stream)) {
            assertEquals("http://a.example/", decode(BitmapFactory.decodeStream(in)));
        }

        r.findViewById(R.id.printer).performClick();
        AppHost.run(300);
        // The print job is named after the URL create type's label.
        assertEquals(r.getString(R.string.text_tab_item_create_url), PrintRecorder.job);
        assertNotNull(PrintRecorder.document);
    }

    /** Job 13. */
    @Test
    public void createFromSharedAndCopiedText() throws Exception {
        // A plain-text share aimed straight at CreateCodeActivity should fill its input field with
        // the shared text.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello there")
                .setClassName(app(), CreateCodeActivity.class.getName());
        assertEquals("hello there", ((EditText) start(send).findViewById(R.id.inputText)).getText().toString());

        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("x", "copied words"));
        Fragment tab = createTab();
        // The clip is set before the tab opens, and the clipboard button's form is expected to
        // start filled with it.
        assertEquals("copied words", ((EditText) form(tab, R.id.clipboard).findViewById(R.id.inputText)).getText().toString());
        tab.getView().findViewById(R.id.isGuide).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
