/*
 * Click handler for a dialog button. When persistDate is false it stores dateOld under
 * "string_date_old"; it then closes the dialog and reports completion through the callback.
 */
package app.billing;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import app.prefs.PreferenceStore;

public final class DateSaveClickListener implements View.OnClickListener {
    public final boolean persistDate;
    public final Activity activity;
    public final String dateOld;
    public final Dialog dialog;
    public final AppUtils.DialogCallback callback;

    @Override
    public final void onClick(View view) {
        // The date is written only when persistDate is false; when it is true, the stored value
        // stays as it was.
        if (!this.persistDate) {
            PreferenceStore store = PreferenceStore.getInstance(this.activity);
            SharedPreferences.Editor editor = store.editor;
            editor.putString("string_date_old", this.dateOld);
            // commit writes synchronously, so the value is stored before the callback below runs.
            editor.commit();
        }
        this.dialog.dismiss();
        this.callback.onComplete();
    }

    public DateSaveClickListener(final boolean persistDate, final Activity activity, final String dateOld, final Dialog dialog, final AppUtils.DialogCallback callback) {
        this.persistDate = persistDate;
        this.activity = activity;
        this.dateOld = dateOld;
        this.dialog = dialog;
        this.callback = callback;
    }
}
