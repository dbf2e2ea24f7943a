/*
 * Binds a native ad into a compact list row with no media view: the constructor registers
 * headline, body, button and icon views found inside the NativeAdView, and bindNativeAd shortens
 * and fills them before attaching the ad.
 */
package app.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import qrcode.reader.qrscanner.barcodescanner.R;

public final class SmallNativeAdViewHolder extends RecyclerView.ViewHolder {
    public NativeAdView adView = null;

    public SmallNativeAdViewHolder(LinearLayout linearLayout) {
        super(linearLayout);
        NativeAdView nativeAdView = (NativeAdView) linearLayout.findViewById(R.id.ad_view);
        this.adView = nativeAdView;
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
    }

    public final void bindNativeAd(NativeAd nativeAd) {
        if (nativeAd.getHeadline() != null) {
            String headline = nativeAd.getHeadline();
            // Unlike the large row, the headline is also cut: over 31 characters keeps 31 plus
            // "...", so at most 34 show.
            if (headline.length() > 31) {
                headline = headline.substring(0, 31) + "...";
            }
            ((TextView) this.adView.getHeadlineView()).setText(headline);
        }
        if (nativeAd.getBody() != null) {
            String body = nativeAd.getBody();
            // Body limit 91 and button limit 15 match the large row, giving at most 94 and 18
            // characters.
            if (body.length() > 91) {
                body = body.substring(0, 91) + "...";
            }
            ((TextView) this.adView.getBodyView()).setText(body);
        }
        if (nativeAd.getCallToAction() != null) {
            String callToAction = nativeAd.getCallToAction();
            if (callToAction.length() > 15) {
                callToAction = callToAction.substring(0, 15) + "...";
            }
            ((Button) this.adView.getCallToActionView()).setText(callToAction);
        }
        NativeAd.Image icon = nativeAd.getIcon();
        // INVISIBLE rather than GONE keeps the icon slot's space, so the text beside it stays in
        // place.
        if (icon == null) {
            this.adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) this.adView.getIconView()).setImageDrawable(icon.getDrawable());
            this.adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Attaching the ad last means it is registered with views that are already filled.
        this.adView.setNativeAd(nativeAd);
    }
}
