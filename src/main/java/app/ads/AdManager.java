/*
 * Loads, caches and shows interstitial, native and banner ads. Each request is gated on the
 * visibility setting, the blocked flag, the country flag and the click-limit gate. Interstitials
 * live in three parallel seven-entry lists (ad, ready, loading) indexed by slot, and native ads
 * live in a five-entry array that NativeLoadListener fills and showNative draws. The listener
 * classes get this object and write back into its public fields, such as lastShownTime,
 * fullscreenShowing, the native shown flags and the open-ad state. Loading must come first:
 * showInterstitial and showNative only use a slot that a load callback has already filled.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.billing.BillingManager;
import app.billing.GiftBoxDialogCallback;
import app.prefs.PreferenceStore;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.Calendar;

import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.QRScannerApplication;

public final class AdManager {
    /**
     * Created lazily by getInstance; FullscreenAdListener checks it for null before acting on a
     * dismissal or a failed show.
     */
    public static AdManager instance;
    public final Context context;
    public AdLoader adLoader;
    public NativeAd[] nativeAds; // Indexed by native slot
    public final Boolean adsVisible;
    public boolean blocked = false; // Blocks ad loading and display
    /**
     * While null, showInterstitial closes at once, and showNative and loadBanner do nothing.
     */
    public ClickLimitManager adGate;
    /**
     * Starts false, so preloadInterstitial, loadNative, showNative and loadBanner all stop early
     * until it is set true.
     */
    public boolean countryAllowsAds = false;
    /**
     * Set true when a preload is refused, or when a load fails after its one retry.
     */
    public boolean pendingRequest = false;
    public InterstitialConfig interstitialConfig = new InterstitialConfig();
    public NativeConfig nativeConfig = new NativeConfig();
    public ArrayList<InterstitialAd> interstitialAds; // Indexed by interstitial slot
    public ArrayList<Boolean> interstitialReady; // Flags for readiness
    public ArrayList<Boolean> interstitialLoading; // Flags for loads in progress
    /**
     * Static, so one per-session count is shared. showInterstitial resets it to 0 when the session
     * window runs out.
     */
    public static int shownCount;
    /**
     * Epoch millis of the last interstitial or open-ad dismissal. It starts at 0, so the first
     * interval check passes as long as an ad is loaded.
     */
    public long lastShownTime;
    /**
     * One flag for all slots: once any failed load has used the retry, a failure in any slot stops
     * there until a successful show in showInterstitial clears it.
     */
    public boolean retryAttempted;
    public NativeNewConfig nativeNewConfig = new NativeNewConfig();
    public BannerConfig bannerConfig = new BannerConfig();
    public OpenAdConfig openAdConfig = new OpenAdConfig();
    /**
     * Set by NativeAdListener when slot 2, 3 or 4 loads, and cleared by releaseNative.
     */
    public boolean nativeSlot2Shown = false;
    public boolean nativeSlot3Shown = false;
    public boolean nativeSlot4Shown = false;
    /**
     * True from the moment an interstitial shows until it is dismissed or fails, as kept by
     * FullscreenAdListener.
     */
    public boolean fullscreenShowing = false;
    public boolean interstitialEnabled = false;
    /**
     * Written by OpenAdLoadListener on load and set back to null by OpenAdCallback after dismissal
     * or a failed show.
     */
    public AppOpenAd openAd = null;
    /**
     * Load time in whole seconds since the epoch, as set by OpenAdLoadListener.
     */
    public int openAdLoadTime = 0;
    public boolean openAdLoading = false;
    public boolean openAdShownInSession = false;
    public boolean openAdRequested = false;

    /**
     * Creates BillingManager's shared instance first if there is none, then builds the per-slot
     * storage.
     */
    public AdManager(Context context) {
        if (BillingManager.instance == null) {
            BillingManager.instance = new BillingManager(context);
        }
        this.context = context;
        lastShownTime = 0;
        retryAttempted = false;
        // Read once. When it is false the slot lists and native array are never allocated, so
        // loadInterstitial needs ads to be visible, and showNative and releaseNative do nothing.
        adsVisible = PreferenceStore.getInstance(context).getBoolean("ads_visibility", true);
        if (adsVisible) {
            interstitialAds = new ArrayList<>();
            // Seven slots, indices 0 to 6. Every entry starts as null or false, so each slot reads
            // as empty, idle and not ready.
            for (int i = 0; i < 7; i++) interstitialAds.add(null);
            interstitialReady = new ArrayList<>();
            for (int i = 0; i < 7; i++) interstitialReady.add(false);
            interstitialLoading = new ArrayList<>();
            for (int i = 0; i < 7; i++) interstitialLoading.add(false);
            // Five native slots, indices 0 to 4.
            nativeAds = new NativeAd[5];
        }
    }

    /**
     * Not synchronized. The Context from the first call is kept for the life of the instance.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * Marks the slot as loading before the request, and the callback clears that flag whether the
     * load succeeds or fails. A success stores the ad and marks it ready. A failure empties the
     * slot and, if the shared retry is still unused, issues the same load once more.
     */
    public void loadInterstitial(final int index, final String adUnitId) {
        interstitialLoading.set(index, true);

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Log.d("checkEventAds", "load inters success");
                interstitialLoading.set(index, false);
                interstitialAds.set(index, ad);
                interstitialReady.set(index, true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("checkEventAds", adError.toString());
                interstitialLoading.set(index, false);
                interstitialAds.set(index, null);
                if (!retryAttempted) {
                    // Retry once
                    retryAttempted = true;
                    loadInterstitial(index, adUnitId);
                } else {
                    pendingRequest = true;
                }
            }
        };
        InterstitialAd.load(context, adUnitId, adRequest, callback);
    }


    /**
     * Loads only when the slot is idle and empty and the unit id is not "nothing". Repeat calls
     * while a load is running or an ad is cached therefore do nothing.
     */
    public void preloadInterstitial(final int index, final String adUnitId) {
        if (!adsVisible || blocked || !countryAllowsAds) {
            // Mark the request as pending while ads can't be loaded
            pendingRequest = true;
            return;
        }
        if (Boolean.FALSE.equals(interstitialLoading.get(index)) && interstitialAds.get(index) == null && !adUnitId.equals("nothing")) {
            loadInterstitial(index, adUnitId);
        }
    }

    /**
     * Every path either shows the ad and leaves the close to FullscreenAdListener, or calls
     * callback.onAdClose at once.
     */
    public void showInterstitial(final AppCompatActivity activity, final String adUnitId, final int index, final AdCloseListener callback) {
        long now = Calendar.getInstance().getTime().getTime();
        // Seconds since the session window opened. For example, with sessionTimeLimit 600 and a
        // start 700 s ago, 700 ≥ 600, so the count resets and the window restarts now. At 300 s, a
        // count already at maxInterstitialsPerSession closes immediately instead.
        long elapsedSeconds = (now - QRScannerApplication.firstLaunchTime) / 1000;
        long sessionSeconds = interstitialConfig.sessionTimeLimit;

        if (elapsedSeconds < sessionSeconds) {
            if (shownCount >= interstitialConfig.maxInterstitialsPerSession) {
                callback.onAdClose();
                return;
            }
        } else {
            shownCount = 0;
            QRScannerApplication.firstLaunchTime = now;
        }
        
        if (!adsVisible || adUnitId.equalsIgnoreCase("nothing")) {
            callback.onAdClose();
        } else {
            if (adGate != null) {
                try {
                    if (adGate.canShowAd()) {
                        boolean canShow = false;
                        try {
                            long currentTime = Calendar.getInstance().getTime().getTime();
                            // Seconds since the last dismissal. For example, with interval 30 and
                            // a dismissal 20 s ago, 20 < 30, so the call closes without showing.
                            long elapsedTime = (currentTime - lastShownTime) / 1000;
                            canShow = elapsedTime >= interstitialConfig.interstitialInterval && interstitialAds.get(index) != null;
                        } catch (Exception e) {
                            canShow = false;
                        }
                        if (canShow) {
                            // A successful show re-arms the single shared load retry.
                            retryAttempted = false;
                            // The listener is attached before show, so a dismissal or failed show
                            // can clear this slot and run the callback.
                            interstitialAds.get(index).setFullScreenContentCallback(new FullscreenAdListener(this, index, callback));
                            interstitialAds.get(index).show(activity);
                            // Counted when show is called, not when the ad is dismissed.
                            shownCount++;
                        } else {
                            callback.onAdClose();
                        }
                    } else {
                        callback.onAdClose();
                    }
                } catch (Exception e) {
                    callback.onAdClose();
                }
            } else {
                callback.onAdClose();
            }
        }
    }

    /**
     * Each call builds a new AdLoader and replaces the stored one. NativeLoadListener puts the ad
     * into nativeAds[index], and NativeAdListener handles the load events and the optional dialog
     * callback.
     */
    public void loadNative(final int index, final String adUnitId, final GiftBoxDialogCallback callback) {
        // Skipped entirely, with no callback, when ads are hidden or off for this country, or
        // when the unit id is "nothing".
        if (adsVisible && !blocked && countryAllowsAds && !adUnitId.equalsIgnoreCase("nothing")) {
            NativeLoadListener listener = new NativeLoadListener(this, index);
            NativeAdListener adListener = new NativeAdListener(this, index, callback);
            this.adLoader = new AdLoader.Builder(context, adUnitId).forNativeAd(listener).withAdListener(adListener).build();
            this.adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Draws the cached ad for a slot into layout, choosing the template by index: 1 uses the
     * gift-box card, 2 and 3 use the small top template, 4 follows
     * nativeNewConfig.changeLanguageTemplate, and any other index uses the exit-app layout.
     */
    public void showNative(final Context activity, final LinearLayout layout, final int index) {
        if (adGate != null) {
            if (layout != null) {
                if (nativeAds == null) return;
                if (nativeAds[index] == null) return;
                // Cleared before the gate checks, so a refused call still empties the layout. A
                // missing ad returns earlier and leaves the old view in place.
                layout.removeAllViews();
                if (!adGate.canShowAd() || !adsVisible || blocked || !countryAllowsAds) return;

                ViewGroup adView;
                LayoutInflater inflater = LayoutInflater.from(activity);

                switch (index) {
                    case 1:
                        adView = (CardView) inflater.inflate(R.layout.layout_native_gift_box, null);
                        LargeNativeAdViewHolder holderLarge = new LargeNativeAdViewHolder(adView);
                        holderLarge.bindNativeAd(nativeAds[index]);
                        break;
                    case 2:
                    case 3:
                        adView = (LinearLayout) inflater.inflate(R.layout.gnt_small_cta_top_template_view, null);
                        SmallNativeAdViewHolder holderSmall = new SmallNativeAdViewHolder((LinearLayout) adView);
                        holderSmall.bindNativeAd(nativeAds[index]);
                        break;
                    case 4:
                        // Any value other than "medium" or "small_long" falls through to the
                        // right-side call-to-action template.
                        String configValue = nativeNewConfig.changeLanguageTemplate;
                        switch (configValue) {
                            case "medium":
                                adView = (LinearLayout) inflater.inflate(R.layout.gnt_medium_template_view, null);
                                LargeNativeAdViewHolder mediumHolder = new LargeNativeAdViewHolder(adView);
                                mediumHolder.bindNativeAd(nativeAds[index]);
                                break;
                            case "small_long":
                                adView = (LinearLayout) inflater.inflate(R.layout.gnt_small_long_template_view, null);
                                SmallNativeAdViewHolder smallLongHolder = new SmallNativeAdViewHolder((LinearLayout) adView);
                                smallLongHolder.bindNativeAd(nativeAds[index]);
                                break;
                            default:
                                adView = (LinearLayout) inflater.inflate(R.layout.gnt_small_cta_right_template_view, null);
                                SmallNativeAdViewHolder defaultHolder = new SmallNativeAdViewHolder((LinearLayout) adView);
                                defaultHolder.bindNativeAd(nativeAds[index]);
                                break;
                        }
                        break;
                    default:
                        adView = (LinearLayout) inflater.inflate(R.layout.layout_native_exit_app, null);
                        LargeNativeAdViewHolder exitHolder = new LargeNativeAdViewHolder(adView);
                        exitHolder.bindNativeAd(nativeAds[index]);
                        break;
                }

                // The ad stays in nativeAds after binding; only releaseNative destroys it.
                layout.addView(adView);
            }
        }
    }

    /**
     * Nothing is added to the layout here. BannerAdListener adds the divider, the empty text view
     * and the banner only once the ad loads.
     */
    public void loadBanner(final LinearLayout layout, final String adUnitId) {
        if (adGate != null) {
            if (layout != null) {
                layout.removeAllViews();
                // The checks come after the clear, so a refused banner also removes any earlier
                // one.
                if (!adGate.canShowAd() || !adsVisible || blocked || !countryAllowsAds || adUnitId.equalsIgnoreCase("nothing")) return;

                final View divider = new View(context);
                // Full width and 1 px high, which gives a thin grey
                // divider line.
                divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                divider.setBackgroundColor(context.getResources().getColor(R.color.grey));
                final TextView textView = new TextView(context);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                AdRequest adRequest = new AdRequest.Builder().build();
                AdView adView = new AdView(context);
                // Fixed size of 300 by 250 dp.
                adView.setAdSize(new AdSize(300, 250));
                adView.setAdUnitId(adUnitId);
                adView.loadAd(adRequest);
                // The listener keeps the prepared views so it can add them when the ad arrives.
                adView.setAdListener(new BannerAdListener(this, layout, divider, textView, adView));
            }
        }
    }

    public void releaseNative(int index) {
        // Clears the shown flag for slots 2–4, then destroys any stored ad and empties the
        // slot so it can be loaded again.
        if (index == 2) nativeSlot2Shown = false;
        if (index == 3) nativeSlot3Shown = false;
        if (index == 4) nativeSlot4Shown = false;
        // Needed when ads are hidden, because the array was never allocated.
        if (nativeAds == null) return;
        if (nativeAds[index] != null) {
            nativeAds[index].destroy();
            nativeAds[index] = null;
        }
    }

    /**
     * Empty marker type. NativeAdListener stores its GiftBoxDialogCallback in a field of this
     * type.
     */
    public interface NativeLoadCallback {
    }

    /**
     * Empty marker type used as the field type of AdListenerPair.splashTask.
     */
    public interface SplashCallback {
    }

    /**
     * Called when the interstitial flow ends, whether or not an ad was shown.
     */
    public interface AdCloseListener {
        void onAdClose();
    }

}
