/*
 * Fills a mediation native ad request by running an AdLoader on the given ad unit id.
 * NativeAdCallback stores the loaded ad in the AdManager's array, while NativeAdListener relays
 * load, failure and click events to the mediation listener. Because the listener is told of a load
 * with no mapper, the ad itself can be reached only through AdManager. The lifecycle hooks do
 * nothing.
 */
package qrcode.reader.qrscanner.barcodescanner.ads.customevent;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventNative;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;

import java.util.Collections;

public class QRCustomEventNative implements CustomEventNative {

    public QRCustomEventNative() {

    }

    @NonNull
    @Override
    public void requestNativeAd(@NonNull final Context context,
                                @NonNull final CustomEventNativeListener listener,
                                @Nullable String serverParameter,
                                @NonNull NativeMediationAdRequest mediationAdRequest,
                                @Nullable Bundle bundle) {
        // Only context is checked (by the builder); a null serverParameter is passed on as is.
        NativeAdCallback nativeAdCallback = new NativeAdCallback(context);
        NativeAdListener nativeAdListener = new NativeAdListener(listener);
        AdLoader adLoader = new AdLoader.Builder(context, serverParameter).forNativeAd(nativeAdCallback).withAdListener(nativeAdListener).build();

        // The request is made with one fixed test device id.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Collections.singletonList("B3EEABB8EE11C2BE770B684D95219ECB")).build());

        // The test device configuration set just before applies through MobileAds to the whole
        // app, so it also covers requests made later by other loaders.
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onDestroy() {
        //NA
    }

    @Override
    public void onPause() {
        //NA
    }

    @Override
    public void onResume() {
        //NA
    }
}
