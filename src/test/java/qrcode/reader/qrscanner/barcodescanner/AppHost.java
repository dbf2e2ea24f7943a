package qrcode.reader.qrscanner.barcodescanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.LocaleManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.LocaleList;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's host: Robolectric creates QRScannerApplication from the manifest; this launches the manifest's launcher
 * activity as the system does and follows each activity it starts. Run: see README ("Start the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /** A device with the Play Store, as the phones the app is made for. */
    public static void installPlayStore() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
    }

    /** Runs the main looper and background work for about {@code millis} of device time. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Starts {@code intent} and follows the activities it starts until one stays up; returns that one. */
    public static Activity follow(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity current = null;
        while (intent != null) {
            // The system applies the app's chosen language (per-app locales) to each activity it starts.
            LocaleList locales = app.getSystemService(LocaleManager.class).getApplicationLocales();
            if (!locales.isEmpty()) {
                RuntimeEnvironment.setQualifiers("+b+" + locales.get(0).toLanguageTag().replace('-', '+'));
            }
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, intent).setup().get();
            Intent next = null;
            for (int i = 0; i < 200 && next == null; i++) {
                run(100);
                next = shadowOf(app).getNextStartedActivity();
            }
            intent = next;
        }
        return current;
    }

    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/" + name + ".png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    @Test
    public void start() throws Exception {
        installPlayStore();
        Activity first = launch();
        System.out.println("first launch: " + first.getClass().getName() + " -> " + screenshot(first, "start-first"));
        first.finish();
        Activity second = launch();
        System.out.println("second launch: " + second.getClass().getName() + " -> " + screenshot(second, "start"));
    }
}
