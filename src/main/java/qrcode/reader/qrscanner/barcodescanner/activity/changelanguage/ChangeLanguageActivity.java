/*
 * Runs a language picker screen that lists a fixed set of languages, marks the device's current
 * language as selected and moves it to the top. onCreate wires the back callback, shows either a
 * native ad or a loading animation with a timer, then builds the adapter and submits the list.
 * Tapping llConfirm runs onConfirm, which applies the selected entry's code as the app locale,
 * starts MainActivity in a fresh task and releases native slot 4. appExecutors must be set before
 * onCreate builds the adapter, and getLanguageAdapter works only after onCreate has stored it.
 */
package qrcode.reader.qrscanner.barcodescanner.activity.changelanguage;

import android.app.Activity;
import android.app.LocaleManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.LocaleList;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.ads.AdManager;
import appconfig.LanguageConfig;
import databinding.ActivityChangeLanguageBinding;
import decoration.SpacingItemDecoration;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import melreza.SynchronizedLazy;
import melreza.UnsafeLazy;
import language.LanguageItem;
import changelanguage.ui.AutoPlayTimer;
import changelanguage.ui.HiltActivity;
import changelanguage.ui.ItemAdapter;
import locale.LocaleHelper;
import app.billing.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;
import qrcode.reader.qrscanner.barcodescanner.ext.AutoClearedValueAct;

public final class ChangeLanguageActivity extends HiltActivity {

    /**
     * Read once in onCreate to build the ItemAdapter; if it is still null there, onCreate throws
     * IllegalStateException.
     */
    public LanguageConfig appExecutors;
    /**
     * Created only when ads are shown and slot 4 has not been shown yet; onDestroy cancels it.
     */
    public AutoPlayTimer adLoadingTimer;
    public final SynchronizedLazy adManagerLazy;
    /**
     * Reads the KEY_IS_OPEN_FROM_SPLASH extra on first use and yields false when the intent has no
     * extras.
     */
    public final SynchronizedLazy openFromSplashLazy;
    /**
     * getBinding fills this on first access by running ChangeLanguageBindingInflater once and then
     * dropping the initializer.
     */
    public final UnsafeLazy bindingLazy;
    /**
     * Holds the ItemAdapter stored in onCreate; getLanguageAdapter throws while this is null.
     */
    public final AutoClearedValueAct languageAdapterValue;
    public final OnBackPressedCallback backPressedCallback;

    public ChangeLanguageActivity() {
        super(0);
        this.adManagerLazy = new SynchronizedLazy(() -> AdManager.getInstance(this));
        this.openFromSplashLazy = new SynchronizedLazy(() -> {
            Bundle extras = getIntent().getExtras();
            return extras != null ? extras.getBoolean("KEY_IS_OPEN_FROM_SPLASH", false) : false;
        });
        this.bindingLazy = new UnsafeLazy(new ChangeLanguageBindingInflater(this));
        this.languageAdapterValue = new AutoClearedValueAct(this);
        this.backPressedCallback = new OnBackPressedCallback(true) {
            // Leaving is only allowed once a language has been saved before
            @Override
            public final void handleOnBackPressed() {
                Activity activity = ChangeLanguageActivity.this;
                String savedLanguage = LocaleHelper.getSavedLanguage(activity);
                // A saved language counts as blank when it is empty or every char is whitespace or
                // a Unicode space, e.g. "" or "  "; back is then ignored, while "fr" finishes the
                // screen.
                boolean isBlank = true;
                for (int i = 0; i < savedLanguage.length(); i++) {
                    char ch = savedLanguage.charAt(i);
                    if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                        isBlank = false;
                        break;
                    }
                }
                if (!isBlank) {
                    activity.finish();
                }
            }
        };
    }

    /**
     * Takes the first adapter entry whose selected flag is set; if none is selected, the locale is
     * left unchanged but MainActivity is still started.
     */
    public static void onConfirm(ChangeLanguageActivity activity) {
        LanguageItem item;
        List<LanguageItem> list = activity.getLanguageAdapter().getCurrentList();
        Iterator<LanguageItem> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                item = null;
                break;
            }
            item = it.next();
            if (item.selected) {
                break;
            }
        }
        if (item != null) {
            // LocaleManager exists from API 33, so older devices go through AppCompatDelegate with
            // the same language tags.
            if (Build.VERSION.SDK_INT >= 33) {
                activity.getSystemService(LocaleManager.class).setApplicationLocales(LocaleList.forLanguageTags(item.getCode()));
            } else {
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(item.getCode()));
            }
        }
        // Both branches give a brand-new Intent the same NEW_TASK and CLEAR_TASK flags, so
        // setFlags and addFlags end up equal and this screen's task is cleared either way.
        if ((Boolean) activity.openFromSplashLazy.getValue()) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // Slot 4 is the native slot this screen shows in onCreate.
        activity.getAdManager().releaseNative(4);
    }

    public final ActivityChangeLanguageBinding getBinding() {
        UnsafeLazy lazy = this.bindingLazy;
        if (lazy.value == UNINITIALIZED_VALUE.INSTANCE) {
            Function0 initializer = lazy.initializer;
            lazy.value = initializer.invoke();
            lazy.initializer = null;
        }
        return (ActivityChangeLanguageBinding) lazy.value;
    }

    public final ItemAdapter getLanguageAdapter() {
        Object value = this.languageAdapterValue.value;
        if (value == null) {
            throw new IllegalStateException("should never call auto-cleared-value get when it might not be available");
        }
        return (ItemAdapter) value;
    }

    public final AdManager getAdManager() {
        return (AdManager) this.adManagerLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.apply(this);
        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
        setContentView(getBinding().rootView);
        if (AppUtils.shouldShowAds(getApplicationContext())) {
            // When slot 4 is already marked shown, the ad goes straight into layoutNativeAd;
            // otherwise a loading animation plays while the timer runs.
            if (getAdManager().nativeSlot4Shown) {
                getAdManager().showNative(getApplicationContext(), getBinding().layoutNativeAd, 4);
            } else {
                LottieAnimationView lottieAnimationView = getBinding().ltLoadingNative;
                // Skips restarting the animation if it is already visible.
                if (!(lottieAnimationView.getVisibility() == View.VISIBLE)) {
                    String nativeLayoutType = getAdManager().nativeNewConfig.changeLanguageTemplate;
                    // "medium" picks ad_loading_medium, "small_long" picks ad_loading_small_long,
                    // and any other value, including null, falls back to
                    // ad_loading_small_cta_righ.
                    int id = Objects.equals(nativeLayoutType, "medium") ? R.raw.ad_loading_medium : Objects.equals(nativeLayoutType, "small_long") ? R.raw.ad_loading_small_long : R.raw.ad_loading_small_cta_righ;
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    lottieAnimationView.setAnimation(id);
                    lottieAnimationView.playAnimation();
                }
                this.adLoadingTimer = new AutoPlayTimer(this);
                this.adLoadingTimer.start();
            }
        }
        getBinding().llConfirm.setOnClickListener(view -> onConfirm(this));
        LanguageConfig languageConfig = this.appExecutors;
        if (languageConfig == null) {
            throw new IllegalStateException("lateinit property appExecutors has not been initialized");
        }
        ItemAdapter languageAdapter = new ItemAdapter(languageConfig);
        // Stable ids let the DefaultItemAnimator track rows across submitList updates.
        languageAdapter.setHasStableIds(true);
        this.languageAdapterValue.value = languageAdapter;
        RecyclerView recyclerView = getBinding().rvLanguage;
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(getLanguageAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpacingItemDecoration(recyclerView.getResources().getDimensionPixelSize(R.dimen._12sdp), recyclerView.getResources().getDimensionPixelSize(R.dimen._12sdp)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // DefaultLanguage is first, so it stays at the head when no entry matches the device
        // language.
        List<LanguageItem> languageList = Arrays.asList(new LanguageItem[]{LanguageItem.DefaultLanguage.INSTANCE, LanguageItem.Arabic.INSTANCE, LanguageItem.Bengali.INSTANCE, LanguageItem.Czech.INSTANCE, LanguageItem.Danish.INSTANCE, LanguageItem.German.INSTANCE, LanguageItem.Greek.INSTANCE, LanguageItem.Spanish.INSTANCE, LanguageItem.Persian.INSTANCE, LanguageItem.Finnish.INSTANCE, LanguageItem.French.INSTANCE, LanguageItem.Gujarati.INSTANCE, LanguageItem.Hindi.INSTANCE, LanguageItem.Hungarian.INSTANCE, LanguageItem.Italian.INSTANCE, LanguageItem.Japanese.INSTANCE, LanguageItem.Korean.INSTANCE, LanguageItem.Marathi.INSTANCE, LanguageItem.Malay.INSTANCE, LanguageItem.Dutch.INSTANCE, LanguageItem.Polish.INSTANCE, LanguageItem.Portuguese.INSTANCE, LanguageItem.Romanian.INSTANCE, LanguageItem.Russian.INSTANCE, LanguageItem.Slovak.INSTANCE, LanguageItem.Swedish.INSTANCE, LanguageItem.Swahili.INSTANCE, LanguageItem.Tamil.INSTANCE, LanguageItem.Telugu.INSTANCE, LanguageItem.Thai.INSTANCE, LanguageItem.Turkish.INSTANCE, LanguageItem.Ukrainian.INSTANCE, LanguageItem.Urdu.INSTANCE, LanguageItem.Vietnamese.INSTANCE, LanguageItem.Chinese.INSTANCE});

        // The entries are shared INSTANCE objects whose selected flag outlives this screen, so
        // every flag is cleared before a new choice is marked.
        Iterator<LanguageItem> it = languageList.iterator();
        while (it.hasNext()) {
            it.next().selected = false;
        }
        // getLanguage returns the bare language code, for example "fr", which is compared with
        // each entry's getCode.
        String currentLanguage = Locale.getDefault().getLanguage();
        // The entry matching the device language is selected and put first
        LinkedHashSet<LanguageItem> set = new LinkedHashSet<>();
        for (LanguageItem item : languageList) {
            if (Objects.equals(item.getCode(), currentLanguage)) {
                set.add(item);
                item.selected = true;
            }
        }
        // The set keeps insertion order and ignores duplicates, so the match stays first and the
        // rest follow in list order; for "fr" the result is French, DefaultLanguage, Arabic and so
        // on.
        set.addAll(languageList);
        LanguageItem selectedItem;
        Iterator<LanguageItem> setIterator = set.iterator();
        while (true) {
            if (!setIterator.hasNext()) {
                selectedItem = null;
                break;
            }
            selectedItem = setIterator.next();
            if (selectedItem.selected) {
                break;
            }
        }
        // With no match nothing is selected, so DefaultLanguage, already first, becomes the
        // selected entry.
        if (selectedItem == null) {
            LanguageItem.DefaultLanguage.INSTANCE.selected = true;
        }
        // A fresh ArrayList is passed so the adapter gets its own list.
        getLanguageAdapter().submitList(new ArrayList<>(set));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from firing after the activity is gone; it stays null when no
        // ad loading was started.
        CountDownTimer autoPlayTimer = this.adLoadingTimer;
        if (autoPlayTimer != null) {
            autoPlayTimer.cancel();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The locale is applied again on every focus change, not only on creation.
        LocaleHelper.apply(this);
    }
}
