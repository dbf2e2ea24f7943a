package app.handlers;

import android.app.Application;

import qrcode.reader.qrscanner.barcodescanner.activity.QRScannerApplication;

/**
 * Base Application that injects its components once, in onCreate.
 */
public abstract class InjectableApplication extends Application implements ac.b_2 {
    public boolean injected = false;
    public final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
    });

    @Override
    public void onCreate() {
        // Inject the application once, before the framework onCreate runs
        if (!injected) {
            // Setting the flag first keeps initialize from running twice if onCreate runs again.
            injected = true;
            AppInjector injector = (AppInjector) g();
            QRScannerApplication application = (QRScannerApplication) this;
            injector.initialize();
        }
        super.onCreate();
    }

    @Override
    public final Object g() {
        // The component comes from the component manager created with this object.
        return componentManager.g();
    }
}
