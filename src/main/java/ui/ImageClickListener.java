package ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.CreateCodeActivity;

/**
 * Kind 1: the URL form's logo picker. Shows a row of logo templates; a tap on one puts it in the
 * form with the logo turned on, and the close mark turns the logo off.
 */
public final class ImageClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ImageClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CreateCodeActivity activity = (CreateCodeActivity) owner;
        Dialog dialog = new Dialog(activity);
        LinearLayout row = new LinearLayout(activity);
        int[] templates = {R.drawable.ic_logo_url, R.drawable.ic_logo_text, R.drawable.ic_logo_email, R.drawable.ic_logo_phone,
                R.drawable.ic_logo_sms, R.drawable.ic_logo_contact, R.drawable.ic_logo_wifi, R.drawable.ic_close};
        for (int template : templates) {
            ImageView image = new ImageView(activity);
            image.setImageResource(template);
            row.addView(image, new LinearLayout.LayoutParams(0, 120, 1));
            activity.setTemplateClick(template, dialog, image, template != R.drawable.ic_close);
        }
        dialog.setContentView(row);
        dialog.show();
    }
}
