/*
 * Tests scanning pictures through the gallery screen against MediaStoreProvider, which is
 * registered under the media-store authority. picture() draws a ZXing code onto an 800x800 PNG and
 * keeps it as a temp file. It appends a row to the provider and returns a uri ending in that row's
 * 1-based number. Most tests launch MainActivity, tap the scan fragment's gallery action and
 * follow it into GalleryImageActivity. There they tap a grid cell and the scan button, then poll
 * waitForStart for the next started activity. Outcomes are checked by the started activity's class
 * and by the history list read through ScanTest.stored. The rows live in a static list that is
 * cleared before each test, so ids follow the order of insertion.
 */
package qrcode.reader.qrscanner.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.billing.AppUtils;
import app.gallery.GalleryScanFragment;
import app.gallery.LoadImageFragment;
import app.gallery.ScanFragment;
import qrcode.reader.qrscanner.barcodescanner.activity.BarcodeResultActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.GalleryImageActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

/** Jobs 5 and 6: pictures from the device's media store (a provider set up here) or shared by another app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /** The device's media store: picture rows (id, folder, file, date added), files served by id. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Index 0 holds the id as a string, index 1 the folder name and index 2 the File. Row i
         * holds id i+1, and openFile relies on that.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the requested columns are returned, filled per row below.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < rows.size(); i++) {
                // With the sort order "date_added DESC" the list is walked from the end, so the
                // row added last comes first. Any other order keeps insertion order.
                Object[] row = rows.get("date_added DESC".equals(sortOrder) ? rows.size() - 1 - i : i);
                // Any non-null selection is treated as a folder filter against args[0]; the
                // selection text itself is not read.
                if (selection != null && !row[1].equals(args[0])) continue;
                Object[] values = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // "_id" gets the id and "bucket_id" gets "b" plus the folder. Any other column
                    // gets the folder name. For example, the row {"2","Download",file} with
                    // columns {_id, bucket_id} gives {"2","bDownload"}.
                    values[c] = projection[c].equals("_id") ? row[0] : projection[c].equals("bucket_id") ? "b" + row[1] : row[1];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The last path segment is read as the id and turned into a 0-based index, so ".../2"
            // opens the file of the second row. A segment that is not a number, or one past the
            // list, throws.
            return ParcelFileDescriptor.open((File) rows.get(Integer.parseInt(uri.getLastPathSegment()) - 1)[2], ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Every uri is reported as image/png, including a text file stored under a .png name.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * The store is read-only for the app here, so writes throw.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException(); }
        @Override public int delete(Uri uri, String s, String[] a) { throw new UnsupportedOperationException(); }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { throw new UnsupportedOperationException(); }
    }

    /** Stores a picture (a code of {@code text} turned by {@code degrees}, or none) in a folder; returns its uri. */
    static Uri picture(String folder, String text, BarcodeFormat format, float degrees) throws Exception {
        // The canvas is white. A QR code is 480x480, and other formats are 480x160, wide as linear
        // and stacked codes are.
        Bitmap picture = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        if (text != null) {
            Bitmap code = new BarcodeEncoder().encodeBitmap(text, format, 480, format == BarcodeFormat.QR_CODE ? 480 : 160);
            // The canvas is rotated about the centre (400, 400) before drawing, so the centred
            // code turns in place. The filter flag smooths the rotated edges.
            canvas.rotate(degrees, 400, 400);
            canvas.drawBitmap(code, 400 - code.getWidth() / 2f, 400 - code.getHeight() / 2f, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The id is the list size plus one before adding, and the uri uses the size after adding,
        // so both end in the same number: the first picture gets "1" and ".../1".
        MediaStoreProvider.rows.add(new Object[]{String.valueOf(MediaStoreProvider.rows.size() + 1), folder, file});
        return Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + MediaStoreProvider.rows.size());
    }

    @Before
    public void device() {
        // Clears the rows first, so ids restart at 1 in every test.
        MediaStoreProvider.rows.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Granting READ_MEDIA_IMAGES lets the gallery read the store without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AppHost.installPlayStore();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the app until it starts an activity (at most 30 s of real time for the background decoding). */
    static Intent waitForStart() throws Exception {
        Intent started = null;
        // The bound is on real time, not device time, because decoding needs real time on its own
        // thread. The sleep gives that thread a chance to run. On timeout this returns null, and
        // callers that read its component then throw.
        for (long end = System.currentTimeMillis() + 30000; started == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            AppHost.run(100);
            started = nextStarted();
        }
        return started;
    }

    static View cell(RecyclerView list, int position) {
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind view holders. A
        // position outside the laid-out range has no holder, and this throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static LoadImageFragment openGallery(MainActivity main) throws Exception {
        ((ScanFragment) main.getFragmentForPosition(0)).galleryAction.performClick();
        GalleryImageActivity gallery = (GalleryImageActivity) AppHost.follow(nextStarted());
        return (LoadImageFragment) gallery.getSupportFragmentManager().findFragmentByTag("LoadImageFragment");
    }

    static void scanPicture(LoadImageFragment f, int position) {
        cell(f.recyclerView, position).findViewById(R.id.image).performClick();
        // Idling lets the tap add the scan fragment, so the lookup by tag below finds it.
        shadowOf(Looper.getMainLooper()).idle();
        ((GalleryScanFragment) f.activity.getSupportFragmentManager().findFragmentByTag("ScanImageFragment")).scanButton.performClick();
    }

    @Test
    public void twoPicturesOfTheMediaStoreDecodeToTheirResults() throws Exception {
        picture("Camera", "http://gallery.example/", BarcodeFormat.QR_CODE, 0);
        picture("Download", "WIFI:S:Home;T:WPA;P:secret;;", BarcodeFormat.QR_CODE, 0);
        MainActivity main = (MainActivity) AppHost.launch();
        LoadImageFragment f = openGallery(main);
        assertEquals(2, f.imageUris.size());
        // The test expects three folder entries for pictures in two folders.
        assertEquals(3, f.folders.size());
        f.getView().findViewById(R.id.lbl_title).performClick();
        // Choosing the folder in cell 1 leaves one picture in the list.
        cell(f.recyclerView, 1).findViewById(R.id.itemFolder).performClick();
        assertEquals(1, f.imageUris.size());
        scanPicture(f, 0);
        assertEquals(ResultScanActivity.class.getName(), waitForStart().getComponent().getClassName());
        // A successful scan closes the gallery screen.
        assertTrue(f.activity.isFinishing());

        f = openGallery(main);
        scanPicture(f, 0);
        assertEquals(ResultScanActivity.class.getName(), waitForStart().getComponent().getClassName());
        // The newest scan is first: index 0 is the Wi-Fi picture from the second scan, whose entry
        // carries typeValue 9, and index 1 is the URL from the first scan.
        ArrayList<String> history = ScanTest.stored("result_list_of_scanned_new");
        assertEquals(2, history.size());
        assertTrue(history.get(0), history.get(0).contains("\"typeValue\" : \"9\""));
        assertTrue(history.get(1), history.get(1).contains("http://gallery.example/"));
    }

    @Test
    public void sharedPictureDecodes() throws Exception {
        Uri shared = picture("Download", "shared text", BarcodeFormat.QR_CODE, 0);
        // Another app's share reaches the gallery screen for the picture types that it takes, and only for those.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The manifest's share filter takes image/jpeg and not image/webp.
        assertEquals(GalleryImageActivity.class.getName(), pm.resolveActivity(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), 0).activityInfo.name);
        assertTrue(pm.queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("image/webp"), 0).isEmpty());
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, shared);
        // Sets the resolved class explicitly, because AppHost.follow needs a component in the
        // intent.
        send.setClassName(RuntimeEnvironment.getApplication(), pm.resolveActivity(send, 0).activityInfo.name);
        GalleryImageActivity gallery = (GalleryImageActivity) AppHost.follow(send);
        ((GalleryScanFragment) gallery.getSupportFragmentManager().findFragmentByTag("ScanImageFragment")).scanButton.performClick();
        assertEquals(ResultScanActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(ScanTest.stored("result_list_of_scanned_new").get(0).contains("shared text"));
    }

    @Test
    public void sharedFileThatIsNoPictureSaysNoCodeWasFound() throws Exception {
        // Text in a file named .png. The provider still calls it image/png, so only decoding can
        // fail.
        File notes = File.createTempFile("notes", ".png");
        Files.writeString(notes.toPath(), "no picture");
        // The row is added by hand with id "1", which matches the uri below because the rows were
        // cleared.
        MediaStoreProvider.rows.add(new Object[]{"1", "Download", notes});
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"));
        GalleryImageActivity gallery = (GalleryImageActivity) AppHost.follow(send.setClass(RuntimeEnvironment.getApplication(), GalleryImageActivity.class));
        ((GalleryScanFragment) gallery.getSupportFragmentManager().findFragmentByTag("ScanImageFragment")).scanButton.performClick();
        assertEquals(gallery.getString(R.string.error_nothing_find), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turnedCodesFoundByTheFallbackAndNoCodeSaysSo() throws Exception {
        // The assertions below place the EAN-13 at position 0, the blank picture at 1 and the
        // turned PDF_417 Wi-Fi code at 2.
        picture("Camera", "WIFI:S:Cafe;T:WPA;P:pw;;", BarcodeFormat.PDF_417, 45);
        picture("Camera", null, null, 0);
        picture("Camera", "5901234123457", BarcodeFormat.EAN_13, 45);
        MainActivity main = (MainActivity) AppHost.launch();
        LoadImageFragment f = openGallery(main);
        scanPicture(f, 0);
        assertEquals(BarcodeResultActivity.class.getName(), waitForStart().getComponent().getClassName());

        f = openGallery(main);
        scanPicture(f, 1);
        // One second of main-looper time lets the progress dialog show while decoding of the blank
        // picture is still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(f.activity.progressDialog.isShowing());
        // Waits up to 100 rounds, about 5 s of real time plus 10 s of device time, for the failure
        // toast.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            AppHost.run(100);
        }
        assertEquals(main.getString(R.string.error_nothing_find), ShadowToast.getTextOfLatestToast());
        // After a failed scan the dialog field is back to null and the gallery stays open.
        assertEquals(null, f.activity.progressDialog);
        assertFalse(f.activity.isFinishing());
        // The blank picture added nothing, so history holds only the EAN-13 scan.
        assertEquals(1, ScanTest.stored("result_list_of_scanned_new").size());

        // The fallback's text gives the Wi-Fi security by name, as the QR format writes it.
        f = openGallery(main);
        scanPicture(f, 2);
        assertEquals(ResultScanActivity.class.getName(), waitForStart().getComponent().getClassName());
        // The entry stores the name, password and security joined by "<,;>", so "Cafe", "pw" and
        // "WPA" give "Cafe<,;>pw<,;>WPA".
        assertTrue(ScanTest.stored("result_list_of_scanned_new").get(0).contains("Cafe<,;>pw<,;>WPA"));
    }

    /** Text with backslashes that the fallback decodes reads back the same from history. */
    @Test
    public void turnedTextWithBackslashesReadsBack() throws Exception {
        // As Java source this is the text C:\docs\1.txt, with single backslashes. Drawn as a
        // turned PDF_417, it is read by the fallback.
        picture("Camera", "C:\\docs\\1.txt", BarcodeFormat.PDF_417, 45);
        scanPicture(openGallery((MainActivity) AppHost.launch()), 0);
        assertEquals(ResultScanActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertEquals("C:\\docs\\1.txt", AppUtils.getRawValue(ScanTest.stored("result_list_of_scanned_new").get(0)));
    }
}
