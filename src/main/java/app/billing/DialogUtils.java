/*
 * Builds and shows a title-less confirmation dialog from the layout_dialog_confirmation layout. It
 * fills in the message and button texts and colours both buttons with the accent colour. The
 * confirm button gets an EventFilterOrConfirmClick that carries the dialog and the callback. The
 * cancel button gets a DialogDismissListener that carries the dialog.
 */
package app.billing;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.gallery.EventFilterOrConfirmClick;
import app.gallery.DialogDismissListener;

import qrcode.reader.qrscanner.barcodescanner.R;

public final class DialogUtils {

    public interface ConfirmCallback {
        void onConfirm();
    }

    public static void showConfirmation(FragmentActivity activity, String message, String confirmText, String cancelText, ConfirmCallback callback) {
        // With no activity, nothing is shown and the callback is never invoked.
        if (activity == null) return;
        Dialog dialog = new Dialog(activity);
        // It must be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.semiTransparentColor);
        dialog.setContentView(R.layout.layout_dialog_confirmation);
        dialog.setCancelable(true);
        TextView tvTitle = (TextView)dialog.findViewById(R.id.lbl_title);
        TextView tvMessage = (TextView)dialog.findViewById(R.id.lbl_message);
        TextView tvCancel = (TextView)dialog.findViewById(R.id.btn_cancel);
        TextView tvConfirm = (TextView)dialog.findViewById(R.id.btn_ok);
        // A null or blank message leaves the message view at whatever visibility the layout gives
        // it; only non-blank text makes it visible.
        if (message != null && !message.trim().isEmpty()) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }
        tvConfirm.setText(confirmText);
        tvConfirm.setTextColor(AppUtils.getAccentColor(activity));
        tvConfirm.setOnClickListener(new EventFilterOrConfirmClick(dialog, callback, 2));
        // The same rule applies to the cancel text, while the cancel colour and listener are set
        // either way.
        if (cancelText != null && !cancelText.trim().isEmpty()) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(cancelText);
        }
        tvCancel.setTextColor(AppUtils.getAccentColor(activity));
        tvCancel.setOnClickListener(new DialogDismissListener(dialog, 1));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
