/*
 * Injects a ChangeLanguageActivity by setting its appExecutors field from the component's
 * languageConfigProvider.
 */
package app.handlers;

import qrcode.reader.qrscanner.barcodescanner.activity.changelanguage.ChangeLanguageActivity;

public final class ChangeLanguageInjector extends ScanBaseHandler {
    public final AppComponentHolder component;

    @Override
    public final void inject(ChangeLanguageActivity changeLanguageActivity) {
        // appExecutors is assigned from component.languageConfigProvider on every injection.
        changeLanguageActivity.appExecutors = this.component.languageConfigProvider.get();
    }

    /**
     * The component is fixed here and read again on every inject call.
     */
    public ChangeLanguageInjector(AppComponentHolder appComponentHolder) {
        this.component = appComponentHolder;
    }
}
