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
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import qrcode.reader.qrscanner.barcodescanner.activity.CreateCodeActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultCreateActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class CreateTest {
    static Application app() { return RuntimeEnvironment.getApplication(); }

    static Fragment createTab() throws Exception {
        AppHost.installPlayStore();
        MainActivity main = (MainActivity) AppHost.launch();
        TabLayout tabs = main.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        AppHost.run(500);
        return main.getSupportFragmentManager().findFragmentById(R.id.layout);
    }

    static Activity start(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        AppHost.run(300);
        return a;
    }

    static Activity tap(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        AppHost.run(1500);
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    static String decode(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    static Activity form(int button) throws Exception {
        Fragment f = createTab();
        f.getView().findViewById(button).performClick();
        return start(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void qrFromForms() throws Exception {
        Activity url = form(R.id.url_btn);
        ((EditText) url.findViewById(R.id.inputText)).setText("example");
        url.findViewById(R.id.suggest2).performClick();
        ResultCreateActivity r = (ResultCreateActivity) tap(url, R.id.generate_btn);
        assertEquals("http://example.com", decode(r.renderShareBitmap()));

        Activity wifi = form(R.id.wifi_btn);
        ((EditText) wifi.findViewById(R.id.inputText)).setText("Home");
        ((EditText) wifi.findViewById(R.id.inputText2)).setText("secret");
        r = (ResultCreateActivity) tap(wifi, R.id.generate_btn);
        assertEquals("WIFI:S:Home;T:WPA;P:secret;;", decode(r.renderShareBitmap()));

        Activity contact = form(R.id.contact_btn);
        ((EditText) contact.findViewById(R.id.inputText)).setText("Ann \"Q\" Lee");
        ((EditText) contact.findViewById(R.id.inputText2)).setText("12345");
        r = (ResultCreateActivity) tap(contact, R.id.generate_btn);
        assertTrue(decode(r.renderShareBitmap()).startsWith("BEGIN:VCARD\nVERSION:3.0\nN:Ann \"Q\" Lee\nTEL:12345\n"));

        Activity empty = form(R.id.text_btn);
        assertNull(tap(empty, R.id.generate_btn));
    }

    @Test
    public void barcodes() throws Exception {
        Activity ean = form(R.id.ean_13_btn);
        ((EditText) ean.findViewById(R.id.edSingleLine)).setText("5901234123457");
        ResultCreateActivity r = (ResultCreateActivity) tap(ean, R.id.generate_btn);
        assertEquals("5901234123457", decode(r.renderShareBitmap()));

        Activity bad = form(R.id.ean_13_btn);
        ((EditText) bad.findViewById(R.id.edSingleLine)).setText("59012ABC");
        assertNull(tap(bad, R.id.generate_btn));
        assertEquals(bad.getString(R.string.error_format_create_barcode), ShadowToast.getTextOfLatestToast());

        Activity c128 = form(R.id.code128_btn);
        ((EditText) c128.findViewById(R.id.edMultiLine)).setText("Hello 128");
        r = (ResultCreateActivity) tap(c128, R.id.generate_btn);
        assertEquals("Hello 128", decode(r.renderShareBitmap()));

        // save, share, print
        r.findViewById(R.id.save_qr).performClick();
        AppHost.run(300);
        assertEquals("image/png", shadowOf(r.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("mime_type"));
        r.findViewById(R.id.shareQR).performClick();
        AppHost.run(300);
        Intent share = shadowOf(app()).getNextStartedActivity();
        Intent inner = share.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = (inner != null ? inner : share).getParcelableExtra(Intent.EXTRA_STREAM);
        System.out.println("share: " + share + " stream " + stream);
        assertEquals("content", stream.getScheme());
        r.findViewById(R.id.printer).performClick();
        AppHost.run(300);
    }

    @Test
    public void sharedAndCopiedText() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello there")
                .setClassName(app(), CreateCodeActivity.class.getName());
        Activity a = start(send);
        assertEquals("hello there", ((EditText) a.findViewById(R.id.inputText)).getText().toString());

        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("x", "copied words"));
        Fragment f = createTab();
        f.getView().findViewById(R.id.clipboard).performClick();
        Activity b = start(shadowOf(app()).getNextStartedActivity());
        assertEquals("copied words", ((EditText) b.findViewById(R.id.inputText)).getText().toString());
        f.getView().findViewById(R.id.isGuide).performClick();
    }
}
