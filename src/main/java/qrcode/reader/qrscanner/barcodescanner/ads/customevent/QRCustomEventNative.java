package qrcode.reader.qrscanner.barcodescanner.ads.customevent;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adclient.AdLoaderBuilderFactory;
import adclient.AdRequestParams;
import adclient.AdServiceClient;
import adclient.FallbackAdLoaderBuilder;
import adclient.FallbackAdLoaderFactory;
import adclient.MobileAdsManager;
import adclient.NativeAdBuilder;
import adclient.NativeAdListenerAdapter;
import adclient.RequestOptionsBuilder;

import com.google.android.gms.ads.mediation.customevent.CustomEventNative;
import com.google.android.gms.internal.ads.b60;
import com.google.android.gms.internal.ads.uw;
import com.google.android.gms.internal.ads.uz;

import mediation.NativeRequestOptions;

import listeners.MediationNativeListener;

import ads.AdLoader;

/**
 * Custom event native ad that loads through an AdLoader; loaded ads go to NativeAdCallback and
 * load, failure and click events go to NativeAdListener.
 */
public class QRCustomEventNative implements CustomEventNative {

    public QRCustomEventNative() {

    }

    @NonNull
    @Override
    public void requestNativeAd(@NonNull final Context context,
                                @NonNull final MediationNativeListener listener,
                                @Nullable String s,
                                @NonNull NativeRequestOptions mediationNativeAdConfiguration,
                                @Nullable Bundle bundle) {
        // Only context is checked; a null s is passed to the builder factory as is.
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }

        AdServiceClient adServiceClient = MobileAdsManager.instance.adService;
        uw nativeAdOptions = new uw();
        NativeAdBuilder adBuilder = (NativeAdBuilder) (new AdLoaderBuilderFactory(adServiceClient, context, s, nativeAdOptions)).create(context, false);

        NativeAdCallback nativeAdCallback = new NativeAdCallback(context);
        try {
            // If either listener cannot be attached this is only logged and loading goes ahead, so
            // results may go unreported.
            adBuilder.setNativeAdCallback(new uz(nativeAdCallback));
        } catch (RemoteException re) {
            b60.h("Failed to add google native ad listener", re);
        }

        NativeAdListener nativeAdListener = new NativeAdListener(listener);
        try {
            adBuilder.setAdListener(new NativeAdListenerAdapter(nativeAdListener));
        } catch (RemoteException re) {
            b60.h("Failed to set AdListener.", re);
        }

        AdLoader adLoader;
        try {
            // If building fails, a loader from FallbackAdLoaderFactory is used so loadAd still has
            // a target.
            adLoader = new AdLoader(context, adBuilder.build());
        } catch (RemoteException e) {
            b60.e("Failed to build AdLoader.", e);
            FallbackAdLoaderBuilder fallbackAdLoaderBuilder = new FallbackAdLoaderBuilder();
            adLoader = new AdLoader(context, new FallbackAdLoaderFactory(fallbackAdLoaderBuilder));
        }

        RequestOptionsBuilder requestOptionsBuilder = new RequestOptionsBuilder();
        // The request is built here with one fixed test device id added.
        requestOptionsBuilder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");

        adLoader.loadAd(new AdRequestParams(requestOptionsBuilder));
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
