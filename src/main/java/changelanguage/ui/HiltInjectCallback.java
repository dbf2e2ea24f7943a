/*
 * Listener that HiltActivity's constructors register for context availability. On its first call
 * it gets the injector from generatedComponent() and injects the owner, which must be a
 * ChangeLanguageActivity or the cast throws.
 */
package changelanguage.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import qrcode.reader.qrscanner.barcodescanner.activity.changelanguage.ChangeLanguageActivity;

public final class HiltInjectCallback implements OnContextAvailableListener {
    public final HiltActivity owner;

    public HiltInjectCallback(HiltActivity owner) {
        this.owner = owner;
    }

    // Injects the activity the first time the callback runs.
    @Override
    public final void onContextAvailable(Context context) {
        HiltActivity owner = this.owner;
        if (!owner.injected) {
            // The flag is set before injecting, so later context callbacks skip injection even if
            // this one throws.
            owner.injected = true;
            ((ActivityInjector) owner.generatedComponent()).inject((ChangeLanguageActivity) owner);
        }
    }
}
