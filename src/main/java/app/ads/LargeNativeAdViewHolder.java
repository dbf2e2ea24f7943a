/*
 * Binds a Google Mobile Ads native ad into a large list row: the constructor registers the row's
 * media, headline, body, call-to-action and icon views with the NativeAdView once, and
 * bindNativeAd fills those views and then hands the ad to the NativeAdView. Long body and button
 * texts are shortened so they fit.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

import qrcode.reader.qrscanner.barcodescanner.R;

public final class LargeNativeAdViewHolder extends RecyclerView.ViewHolder {
    public NativeAdView adView = null;

    /**
     * Expects a row layout containing ad_view and the five asset ids; a missing ad_view makes the
     * setMediaView call throw.
     */
    public LargeNativeAdViewHolder(ViewGroup viewGroup) {
        super(viewGroup);
        NativeAdView nativeAdView = (NativeAdView) viewGroup.findViewById(R.id.ad_view);
        this.adView = nativeAdView;
        MediaView mediaView = (MediaView) viewGroup.findViewById(R.id.ad_media);
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setHeadlineView(viewGroup.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(viewGroup.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(viewGroup.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(viewGroup.findViewById(R.id.ad_icon));
    }

    public final void bindNativeAd(NativeAd nativeAd) {
        if (nativeAd.getHeadline() != null) {
            ((TextView) this.adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        if (nativeAd.getBody() != null) {
            String body = nativeAd.getBody();
            // Bodies over 91 characters keep 91 and gain an ellipsis, so at most 94 characters
            // show; a 100-character body becomes its first 91 plus "...".
            if (body.length() > 91) {
                body = body.substring(0, 91) + "...";
            }
            ((TextView) this.adView.getBodyView()).setText(body);
        }
        if (nativeAd.getCallToAction() != null) {
            String callToAction = nativeAd.getCallToAction();
            // Same rule for the button with a limit of 15, giving at most 18 characters.
            if (callToAction.length() > 15) {
                callToAction = callToAction.substring(0, 15) + "...";
            }
            ((Button) this.adView.getCallToActionView()).setText(callToAction);
        }
        NativeAd.Image icon = nativeAd.getIcon();
        // INVISIBLE keeps the icon's space in the layout, so the text beside it does not shift
        // between ads with and without an icon.
        if (icon == null) {
            View iconView = this.adView.getIconView();
            Objects.requireNonNull(iconView);
            iconView.setVisibility(View.INVISIBLE);
        } else {
            View iconView = this.adView.getIconView();
            Objects.requireNonNull(iconView);
            ((ImageView) iconView).setImageDrawable(icon.getDrawable());
            this.adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called after the assets are set, so the ad is registered with views that already show
        // its content.
        this.adView.setNativeAd(nativeAd);
    }
}
