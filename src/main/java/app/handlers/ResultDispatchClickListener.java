/*
 * Click handler shared by two screens. Action 0 copies a scanned result's raw text to the
 * clipboard from BarcodeResultActivity, and any other action closes a HelpActivity.
 */
package app.handlers;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.AppUtils;
import qrcode.reader.qrscanner.barcodescanner.activity.BarcodeResultActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.HelpActivity;

public final class ResultDispatchClickListener implements View.OnClickListener
{
    public final int action;
    /**
     * Declared as AppCompatActivity but cast per action. It must be a BarcodeResultActivity for
     * action 0 and a HelpActivity for every other code.
     */
    public final AppCompatActivity target;

    /**
     * Takes the target before the action, the reverse of the other dispatch listeners'
     * constructors.
     */
    public ResultDispatchClickListener(AppCompatActivity target, int action)
    {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:{
                final BarcodeResultActivity barcodeResultActivity = (BarcodeResultActivity) target;
                AppUtils.copyToClipboard(barcodeResultActivity.activityRef, barcodeResultActivity.rawText);
                break;
            }

            default:{
                final HelpActivity helpActivity = (HelpActivity) target;
                helpActivity.finish();
                break;
            }
        }
    }
}
