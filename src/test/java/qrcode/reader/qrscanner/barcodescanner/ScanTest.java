/*
 * Drives the Scan tab end to end under Robolectric. lens draws a code into a PNG and names it in
 * camera.lens, start launches the app with or without the camera grant, and waitFor alternates
 * real sleeps with AppHost.run so the camera-lens thread can hand frames to the analyzer. Outcomes
 * are read from the PreferenceStore lists the scan writes, the next intent the application shadow
 * recorded, and the vibrator, torch and zoom state. camera.lens is a JVM-wide property, so it is
 * cleared after every test, and calling lens again mid-test swaps the picture without relaunching.
 */
package qrcode.reader.qrscanner.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import androidx.camera.core.CameraInfo;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.gallery.ScanFragment;
import app.gallery.SettingsFragment;
import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.activity.BarcodeResultActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.HelpActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ListResultCodeActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

/** Jobs 2 to 4: the Scan tab with the camera stand-in, whose lens is a picture file (system property camera.lens). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    /** Puts a picture in front of the lens: white, with the given code (none if text is null) in its middle. */
    static void lens(String text, BarcodeFormat format) throws Exception {
        // A 480 by 800 portrait picture, matching the 800 by 480 buffer the lens camera builds
        // from it and turns by 90 degrees.
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        if (text != null) {
            // The code bitmap is 240 wide, so x 120 centres it horizontally (120 to 360). A QR
            // code is 240 by 240, and any other format, such as EAN-13, is 240 by 120.
            Bitmap code = new BarcodeEncoder().encodeBitmap(text, format, 240, format == BarcodeFormat.QR_CODE ? 240 : 120);
            // The code is centred on row 400, the middle of the 800-pixel height. A 240-high QR
            // bitmap lands on rows 280 to 520.
            canvas.drawBitmap(code, 120, 400 - code.getHeight() / 2f, null);
        }
        // Each call gets a new temp file, so a second lens call never overwrites the picture a
        // frame may be reading.
        File file = File.createTempFile("lens", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The lens thread reads this property before every frame, so setting it mid-test changes
        // what the camera sees from the next frame on.
        System.setProperty("camera.lens", file.getPath());
    }

    @After
    public void takeThePictureAway() {
        // System properties outlive each test, and while the property is unset the lens thread
        // sends no frames, so the next test starts with an empty lens.
        System.clearProperty("camera.lens");
    }

    /**
     * Without the grant, CAMERA stays ungranted, which the permission test needs. The returned
     * activity is whatever launch ends on, so with a code already in front of the lens it can be
     * ResultScanActivity rather than MainActivity.
     */
    static Activity start(boolean cameraAllowed) throws Exception {
        if (cameraAllowed) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppHost.installPlayStore();
        return AppHost.launch();
    }

    static ArrayList<String> stored(String key) {
        return PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getStringList(key);
    }

    /**
     * Removes and returns the oldest started intent not yet read, or null. Each call consumes one,
     * so two calls never see the same intent.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the lens deliver frames (about ten a second of real time) until {@code done} holds or 10 s passed. */
    static void waitFor(BooleanSupplier done) throws Exception {
        // done is tested before each round, so the method returns at once if it already holds. The
        // deadline is wall-clock time because frames come from a real thread.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // The real sleep gives the camera-lens thread, which waits 100 ms between frames, time
            // to deliver one before the app is run again.
            Thread.sleep(50);
            AppHost.run(100);
        }
    }

    static Intent waitForStart() throws Exception {
        // A one-element array lets the lambda keep the intent it polls. nextStarted consumes the
        // intent, so it must be kept by the same call that detects it. The method returns null if
        // nothing starts within 10 s.
        Intent[] started = {null};
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    @Test
    public void qrCodeBeforeTheLensIsSavedAndItsResultOpens() throws Exception {
        // The code is in front of the lens before launch, so the first frames already contain it.
        lens("http://scan.example/", BarcodeFormat.QR_CODE);
        Activity shown = start(true);
        assertTrue(shown instanceof ResultScanActivity);
        // Exactly one entry: the code is saved once even though the lens keeps showing it.
        assertEquals(1, stored("result_list_of_scanned_new").size());
        assertTrue(stored("result_list_of_scanned_new").get(0).contains("\"rawValue\" : \"http://scan.example/\""));
        Vibrator vibrator = shown.getSystemService(Vibrator.class);
        // No vibrate setting was touched, so the hit vibrates for 300 ms.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void pictureWithoutCodeKeepsScanningThenBarcodeOpensProduct() throws Exception {
        // A blank picture has nothing to decode: the app stays on MainActivity and stores nothing.
        lens(null, null);
        assertTrue(start(true) instanceof MainActivity);
        assertEquals(0, stored("result_list_of_scanned_new").size());
        // The new picture is swapped in without relaunching, so an open result afterwards proves
        // scanning went on. A product code opens BarcodeResultActivity, not ResultScanActivity.
        lens("5901234123457", BarcodeFormat.EAN_13);
        Intent started = waitForStart();
        assertEquals(BarcodeResultActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(stored("result_list_of_scanned_new").get(0).contains("5901234123457"));
    }

    @Test
    public void continuousModeCollectsTwoCodesIntoTheList() throws Exception {
        lens(null, null);
        MainActivity main = (MainActivity) start(true);
        TabLayout tabs = main.findViewById(R.id.tabs);
        // The executor is captured while the scan tab is current, so the check below can show that
        // leaving the tab shut it down. Tab 3 is Settings, and running 500 ms lets the switch
        // settle.
        ExecutorService analysis = ((ScanFragment) main.getFragmentForPosition(0)).analysisExecutor;
        tabs.getTabAt(3).select();
        AppHost.run(500);
        // Leaving the tab ends the camera analysis thread; coming back makes a new one.
        assertTrue(analysis.isShutdown());
        ((SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout)).scanContinuouslySwitch.performClick();
        // The scan fragment is looked up again from R.id.layout after coming back, not reused from
        // before.
        tabs.getTabAt(0).select();
        AppHost.run(500);
        ScanFragment scan = (ScanFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout);
        // The visible switch label is the scan screen's sign that continuous mode is on.
        assertEquals(View.VISIBLE, scan.switchLabel.getVisibility());
        lens("first code", BarcodeFormat.QR_CODE);
        // Continuous results go into many_result_list_of_scanned. The test waits for the first
        // entry before changing the picture, so the two codes arrive in order.
        waitFor(() -> stored("many_result_list_of_scanned").size() == 1);
        // A quote in the text keeps the stored entry whole.
        lens("second \"code\"", BarcodeFormat.QR_CODE);
        waitFor(() -> stored("many_result_list_of_scanned").size() == 2);
        // The result card shows the running count, 2, and the content of the latest code.
        assertEquals("2", scan.totalResultText.getText().toString());
        assertEquals("second \"code\"", scan.contentResultText.getText().toString());
        // Tapping the card opens the list. follow builds the started activity so its two collected
        // values can be counted.
        scan.resultCard.performClick();
        Intent started = nextStarted();
        assertEquals(ListResultCodeActivity.class.getName(), started.getComponent().getClassName());
        ListResultCodeActivity list = (ListResultCodeActivity) AppHost.follow(started);
        assertEquals(2, list.resultValues.size());
    }

    @Test
    public void flashZoomFrameResizeAndHelp() throws Exception {
        lens(null, null);
        MainActivity main = (MainActivity) start(true);
        ScanFragment scan = (ScanFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout);
        // Torch and zoom are read from the camera the lens provider bound, whose CameraInfo holds
        // the LiveData that the app's CameraControl calls update.
        CameraInfo camera = scan.viewFinder.camera.getCameraInfo();
        scan.flashAction.performClick();
        // enableTorch posts its value, so the main looper must run before getValue sees the
        // change.
        AppHost.run(100);
        // 1 and 0 are CameraX TorchState ON and OFF.
        assertEquals(1, (int) camera.getTorchState().getValue());
        scan.flashAction.performClick();
        AppHost.run(100);
        assertEquals(0, (int) camera.getTorchState().getValue());

        // Spreading the fingers from 200 to 600 pixels triples their distance. The check only asks
        // for more than 1.5x zoom, which leaves room for how the view maps the spread to a ratio.
        pinch(scan.viewFinder, 200, 600);
        assertTrue(camera.getZoomState().getValue().getZoomRatio() > 1.5f);

        // A copy, so the size before the drag is kept even if the view changes its rectangle in
        // place.
        Rect before = new Rect(scan.viewFinder.getFramingRect());
        long t = SystemClock.uptimeMillis();
        // The touch starts 2 px inside the bottom-right handle so it grabs the handle. Dragging 10
        // px right and down then adds 20 to the width and to the height, so the frame grows evenly
        // about its centre.
        float x = scan.viewFinder.handleRight - 2, y = scan.viewFinder.handleBottom - 2;
        scan.viewFinder.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        scan.viewFinder.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 10, y + 10, 0));
        scan.viewFinder.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + 10, y + 10, 0));
        assertEquals(before.width() + 20, scan.viewFinder.getFramingRect().width());
        assertEquals(before.height() + 20, scan.viewFinder.getFramingRect().height());

        scan.helpAction.performClick();
        assertEquals(HelpActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Two fingers moving apart from {@code from} to {@code to} pixels apart across the view, one step each 100 ms. */
    static void pinch(View view, int from, int to) throws Exception {
        // Both fingers stay on the horizontal line through the view's centre, each half the
        // current spread away from it.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        for (int step = 0; step <= 10; step++) {
            // The spread moves linearly over ten steps. From 200 to 600 it goes 200, 240, … 600,
            // so half runs from 100 to 300.
            float half = (from + (to - from) * step / 10f) / 2;
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            a.x = cx - half; a.y = cy; b.x = cx + half; b.y = cy;
            // The second finger lands as ACTION_POINTER_DOWN with pointer index 1 packed into the
            // action's index bits. Every later step is a plain move.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // A gesture must open with a single-pointer ACTION_DOWN, sent once just before the
            // second finger comes down.
            if (step == 0) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, new MotionEvent.PointerCoords[]{a}, 0, 0, 1, 1, 0, 0, 0, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, action, 2, ids, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
            // Running the app between steps lets each move reach the zoom control before the next
            // one comes.
            AppHost.run(100);
        }
    }

    @Test
    public void deniedCameraShowsTheDialogAndAllowingLiftsTheCover() throws Exception {
        // Robolectric will report that a rationale is due for CAMERA, and start(false) leaves the
        // permission ungranted, so the scan tab opens behind its cover.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        MainActivity main = (MainActivity) start(false);
        ScanFragment scan = (ScanFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout);
        assertEquals(View.VISIBLE, scan.coverLayout.getVisibility());
        scan.cameraButton.performClick();
        // Refusing brings up the denied dialog. Its allow button asks again, and this time the
        // answer is a grant.
        answerPermission(false);
        Dialog denied = ShadowDialog.getLatestDialog();
        assertTrue(denied.isShowing());
        denied.findViewById(R.id.allow).performClick();
        answerPermission(true);
        assertEquals(View.GONE, scan.coverLayout.getVisibility());
    }

    /** Dexter asks through its own activity; the user answers the system's question. */
    static void answerPermission(boolean allow) throws Exception {
        // This lets the app start the library's request activity after the tap.
        AppHost.run(500);
        Intent ask = nextStarted();
        // Under Robolectric a started activity is only recorded, not created, so the requesting
        // activity is built here from the recorded intent and driven through setup.
        Activity dexter = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
        AppHost.run(500);
        // The grant goes in before the result is delivered, so the permission state already
        // matches the answer when the callback runs.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The request code comes from the last permission request the activity made. 0 and -1 are
        // PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{allow ? 0 : -1});
        AppHost.run(500);
    }

    @Test
    public void cancelledExitDialogLetsScanningGoOn() throws Exception {
        lens(null, null);
        MainActivity main = (MainActivity) start(true);
        // Back on the main screen raises the exit dialog.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Tapping the dialog's layout view closes it without exiting. A code shown afterwards must
        // still open the result screen, which proves the camera kept delivering frames.
        exit.findViewById(R.id.layout).performClick();
        AppHost.run(1000);
        lens("still scanning", BarcodeFormat.QR_CODE);
        assertEquals(ResultScanActivity.class.getName(), waitForStart().getComponent().getClassName());
    }
}
