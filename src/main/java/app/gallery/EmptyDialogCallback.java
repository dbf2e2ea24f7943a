package app.gallery;

import app.billing.AppUtils;

/**
 * Callback whose onComplete does nothing, for dialogs needing no follow-up.
 */
public final class EmptyDialogCallback implements AppUtils.DialogCallback {
    @Override
    public void onComplete() {
    }
}
