package app.gallery;

import app.billing.AppUtils;

/**
 * Callback whose onDone does nothing, for dialogs needing no follow-up.
 */
public final class EmptyDialogCallback implements AppUtils.DialogCallback {
    @Override
    public void onDone() {
    }
}
