package qrcode.reader.qrscanner.barcodescanner.ext;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** Holds a value for the life of an activity and drops it when the activity is destroyed. */
public final class AutoClearedValueAct<T> {
    public T value;

    public AutoClearedValueAct(AppCompatActivity activity) {
        activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                value = null;
            }
        });
    }
}
