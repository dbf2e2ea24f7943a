/*
 * Passes the contact fields of the result activity's parsed result, from name through job title,
 * to AppUtils.insertContact to add a contact.
 */
package app.handlers;

import android.view.View;

import app.billing.AppUtils;
import app.billing.ParsedResult;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;

public final class ResultSaveClickListener implements View.OnClickListener {
    public final ResultScanActivity resultActivity;

    public ResultSaveClickListener(ResultScanActivity activity) {
        this.resultActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ResultScanActivity host = this.resultActivity;
        // resultLayoutHolder holds every field handed over in the call below.
        ParsedResult parsed = host.resultLayoutHolder;
        // Arguments are passed by position, so their order must match insertContact.
        AppUtils.insertContact(
                host,
                parsed.name,
                parsed.phone,
                parsed.email,
                parsed.website,
                parsed.work,
                parsed.address,
                parsed.contactNote,
                parsed.jobTitle);
    }
}
