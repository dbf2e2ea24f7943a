/*
 * Handles the feedback button of a rating dialog: it closes the dialog, reports completion, shows
 * a feedback toast and updates the rating preferences.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.R;

public final class RatingFeedbackClickListener implements View.OnClickListener {
    public final AppUtils.RatingDialogData dialogData;

    public RatingFeedbackClickListener(final AppUtils.RatingDialogData dialogData) {
        this.dialogData = dialogData;
    }

    @Override
    public final void onClick(final View view) {
        AppUtils.RatingDialogData data = this.dialogData;
        data.dialog.dismiss();
        data.callback.onComplete();
        Context context = data.context;
        Toast.makeText(context, context.getResources().getString(R.string.toast_feedback_app), Toast.LENGTH_SHORT).show();
        // "count_close_rate" counts these clicks. With 0 stored, this first click also sets
        // "is_rate_app" to true and the count becomes 1; on the next click the flag is left alone
        // and the count becomes 2.
        int closeCount = PreferenceStore.getInstance(context).getInt("count_close_rate");
        if (closeCount == 0) {
            PreferenceStore.getInstance(context).putBoolean("is_rate_app", true);
        }
        if (!data.persistDate) {
            SharedPreferences.Editor editor = PreferenceStore.getInstance(context).editor;
            editor.putString("string_date_old", data.dateOld);
            editor.commit();
        }
        // putInt takes the value before the key.
        PreferenceStore.getInstance(context).putInt(closeCount + 1, "count_close_rate");
    }
}
