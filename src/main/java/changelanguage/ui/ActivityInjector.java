package changelanguage.ui;

import qrcode.reader.qrscanner.barcodescanner.activity.changelanguage.ChangeLanguageActivity;

/**
 * Implemented by the object returned from HiltActivity.generatedComponent(). HiltInjectCallback relies on this
 * cast.
 */
public interface ActivityInjector {
    void inject(ChangeLanguageActivity activity);
}
