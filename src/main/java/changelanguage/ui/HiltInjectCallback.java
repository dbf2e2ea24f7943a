package changelanguage.ui;

import d.b_2;

import qrcode.reader.qrscanner.barcodescanner.activity.changelanguage.ChangeLanguageActivity;

public final class HiltInjectCallback implements b_2 {
    public final HiltActivity owner;

    public HiltInjectCallback(HiltActivity owner) {
        this.owner = owner;
    }

    // Injects the activity the first time the callback runs.
    @Override
    public final void a() {
        HiltActivity owner = this.owner;
        if (!owner.injected) {
            // The flag is set before injecting, so a repeated callback cannot inject twice. The
            // owner must be a ChangeLanguageActivity or the cast throws.
            owner.injected = true;
            ((ActivityInjector) owner.g()).inject((ChangeLanguageActivity) owner);
        }
    }
}
