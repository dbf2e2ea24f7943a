package app.billing;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import qrcode.reader.qrscanner.barcodescanner.R;

public class AdDialogFragment extends DialogFragment {
    @Override
    public final void K(Bundle bundle) {
        super.K(bundle);
        // The logged style values are only text and do not drive the assignments below.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this + " to 0, 2132017152");
        }
        // These are set after the super call so they take effect for this fragment.
        this.m0 = 0;
        this.n0 = R.style.AdTheme;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.dialog_overlay_open_ad, viewGroup, false);
    }
}
