/*
 * Shows a dialog-style fragment, themed with the AdTheme style, whose whole content is the
 * dialog_overlay_open_ad layout.
 */
package app.billing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import qrcode.reader.qrscanner.barcodescanner.R;

public class AdDialogFragment extends DialogFragment {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style is set after the super call so it takes effect for this fragment.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AdTheme);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, because this cast throws ClassCastException for
        // any other context.
        AppCompatActivity activity = (AppCompatActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Passing false keeps the inflated view unattached, since the fragment adds it itself.
        return inflater.inflate(R.layout.dialog_overlay_open_ad, viewGroup, false);
    }
}
