/*
 * Dispatches clicks by actionId. Id 0 opens an eBay search for a BarcodeResultActivity's raw text,
 * and id 1 runs ChangeLanguageActivity.onConfirm on the target. Any other id finishes the gallery
 * activity of a GalleryScanFragment.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import java.net.URLEncoder;

import app.gallery.GalleryScanFragment;
import qrcode.reader.qrscanner.barcodescanner.activity.BarcodeResultActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.changelanguage.ChangeLanguageActivity;

public final class ShopLinkClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ShopLinkClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.actionId) {
            case 0: {
                BarcodeResultActivity host = (BarcodeResultActivity) this.target;
                BarcodeResultActivity ctx = host.activityRef;
                try {
                    // HTML in the raw text is reduced to plain text and then URL encoded, so "a b"
                    // becomes "_nkw=a+b".
                    String encoded = URLEncoder.encode(
                            Html.fromHtml(host.rawText).toString(),
                            "UTF-8");
                    Uri uri = Uri.parse("https://www.ebay.com/sch/i.html?_nkw=" + encoded);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    ctx.startActivity(intent);
                } catch (Exception e) {
                    // Any failure, whether from encoding or from a missing browser, shows the same
                    // toast.
                    Toast.makeText(ctx.getApplicationContext(), "No browsers found", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                ChangeLanguageActivity.onConfirm((ChangeLanguageActivity) this.target);
                return;
            }
            default: {
                GalleryScanFragment fragment = (GalleryScanFragment) this.target;
                // Finishing the activity closes the whole gallery screen, not just this fragment.
                fragment.galleryActivity.finish();
                return;
            }
        }
    }
}
