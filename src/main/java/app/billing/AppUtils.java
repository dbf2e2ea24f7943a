package app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.FileProvider;

import app.ads.AdManager;
import app.ads.ClickLimitManager;
import app.ads.ConsentManager;
import app.gallery.SmsFilterOrSettingsClick;
import app.gallery.ScanResultSaver;
import app.handlers.ListActionClickListener;
import app.prefs.PreferenceStore;

import com.airbnb.lottie.LottieAnimationView;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.BarcodeResultActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.GalleryImageActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.ListResultCodeActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.QRScannerApplication;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultScanActivity;
import qrcode.reader.qrscanner.barcodescanner.cct.WebviewActivity;
import qrcode.reader.qrscanner.barcodescanner.view.RatingView;
import qrcode.reader.qrscanner.barcodescanner.view.ViewFinderView;

/**
 * Every method here is static and is called with a Context or Activity from the caller, so the
 * class keeps no per-instance state.
 */
public final class AppUtils {
    /**
     * Returns false for a null context or when there is no active network. Otherwise the answer
     * depends on the platform level: from Q on it checks the transports of the active network, and
     * before Q it asks the older NetworkInfo whether it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean connected = false;
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // NetworkCapabilities is used from Q on. A network counts as connected when it has any one
        // of the four transports listed, so a VPN-only or other transport without one of them
        // gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Network network = connectivityManager.getActiveNetwork();
            // getNetworkCapabilities needs a network, so a missing active network ends the check
            // here instead of passing null on.
            if (network == null) {
                return false;
            }
            NetworkCapabilities activeNetwork = connectivityManager.getNetworkCapabilities(network);
            connected = activeNetwork != null
                    && (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isConnected();
        }
        return connected;
    }

    /**
     * Ad space is shown while no purchase has removed the ads and a network can bring one.
     */
    public static boolean shouldShowAds(Context context) {
        // ads_visibility defaults to true, so a fresh install shows ads whenever a network is up.
        // Both conditions must hold, and the preference is read first, so the network check is
        // skipped once ads are turned off.
        return PreferenceStore.getInstance(context).getBoolean("ads_visibility", true) && isNetworkAvailable(context);
    }

    /**
     * True when the Play Store app (com.android.vending) is installed.
     */
    public static boolean hasPlayStore(Context context) {
        try {
            // Flag 0 asks for no extra package details. The call throws NameNotFoundException when
            // the package is absent, which is the only way this method returns false.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Routes one history item by its type code, the codes that processScanResults and
     * processGalleryImage assign. 8 is given to URLs and opens straight in a Custom Tab when
     * auto_open_web is on. 3 and 5 (ISBN and product or "barcode:" values) open a search page when
     * auto_search_product is on. Everything else, and those types with their preference off,
     * starts a result activity with the item in a Bundle. The Custom Tabs builder is set up first
     * because both direct-open paths need it.
     */
    public static void openScanResult(AppCompatActivity context, HistoryItem dataObject) {
        // OR-ing with 0xFF000000 forces full alpha so the toolbar colour is opaque; a resource
        // colour 0x80336699 becomes 0xFF336699. The secondary toolbar keeps the colour as stored,
        // alpha included.
        int colorPrimary = context.getResources().getColor(R.color.color_cct) | 0xFF000000;
        int colorPrimaryDark = context.getResources().getColor(R.color.color_cct);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(colorPrimary);
        builder.setSecondaryToolbarColor(colorPrimaryDark);

        // setCloseButtonIcon takes a Bitmap, so the vector drawable is drawn into an ARGB bitmap
        // of its intrinsic size. The drawable needs a positive intrinsic width and height, or
        // createBitmap throws. Its original bounds are saved and put back after drawing so the
        // drawable is left as it was found.
        Drawable closeDrawable = context.getDrawable(R.drawable.ic_close);
        int w = closeDrawable.getIntrinsicWidth();
        int h = closeDrawable.getIntrinsicHeight();
        Rect bounds = new Rect(closeDrawable.getBounds());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        closeDrawable.setBounds(0, 0, w, h);
        closeDrawable.draw(new Canvas(bitmap));
        closeDrawable.setBounds(bounds);
        builder.setCloseButtonIcon(bitmap);

        // The tab slides in from the right when it opens; the exit animations below use the
        // platform's own slide resources.
        builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left);

        builder.setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        Intent intent;
        Bundle bundle = new Bundle();
        // Only types 8, 5 and 3 get special routing; any other code falls to the default branch
        // and ResultScanActivity.
        switch (dataObject.typeValue) {
            case 8:
                // Both auto-open preferences default to false, so without a saved choice the item
                // always goes to a result activity first.
                if (PreferenceStore.getInstance(context).getBoolean("auto_open_web", false)) {
                    Uri uri = AppUtils.toUri(dataObject.value);
                    openCustomTab(context, builder.build(), uri);
                    return;
                } else {
                    intent = new Intent(context, ResultScanActivity.class);
                }
                break;
            case 5:
            case 3:
                if (PreferenceStore.getInstance(context).getBoolean("auto_search_product", false)) {
                    // Engine codes 1 to 5 select the URL prefixes below; any other stored value,
                    // including 0, uses the default prefix. The same table is repeated in
                    // searchWeb, so a change to one should be made to both.
                    int searchEngine = PreferenceStore.getInstance(context).getInt("search_engine");
                    StringBuilder searchUrl;
                    switch (searchEngine) {
                        case 5:
                            searchUrl = new StringBuilder("http://yandex.com/search/?text=");
                            break;
                        case 4:
                            searchUrl = new StringBuilder("http://www.ecosia.org/search?q=");
                            break;
                        case 3:
                            searchUrl = new StringBuilder("http://duckduckgo.com/?q=");
                            break;
                        case 2:
                            searchUrl = new StringBuilder("http://search.yahoo.com/search?q=");
                            break;
                        case 1:
                            searchUrl = new StringBuilder("http://www.bing.com/search?q=");
                            break;
                        default:
                            searchUrl = new StringBuilder("http://www.google.com/search?q=");
                            break;
                    }
                    String barcode = dataObject.value;
                    // The scanned value is appended as it is, without URL encoding, unlike
                    // searchWeb with isEncode set; a value with spaces or & relies on Uri.parse
                    // and the browser to cope.
                    searchUrl.append(barcode);
                    String link = searchUrl.toString();
                    Uri uri = Uri.parse(link);
                    openCustomTab(context, builder.build(), uri);
                    return;
                } else {
                    intent = new Intent(context, BarcodeResultActivity.class);
                }
                break;
            default:
                intent = new Intent(context, ResultScanActivity.class);
                break;
        }

        // Both result activities receive the same three extras; dataObject must stay Parcelable
        // for putParcelable to accept it.
        bundle.putInt("key", 1);
        bundle.putParcelable("dataObject", dataObject);
        bundle.putBoolean("isCopied", true);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Package name of the browser chosen for Custom Tabs, kept for the life of the process. null
     * means either not resolved yet or no suitable browser found, so the lookup in openCustomTab
     * runs again on every call until a package is cached.
     */
    private static String customTabsPackage;

    /**
     * Opens the URI in a Custom Tab of a supporting browser, or in WebviewActivity when no
     * browser supports Custom Tabs. The chosen package is cached in customTabsPackage.
     */
    public static void openCustomTab(AppCompatActivity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        // Resolution happens once: with a cached package the whole lookup is skipped and the
        // intent is pinned to that package straight away.
        String packageName = customTabsPackage;
        if (packageName == null) {
            PackageManager packageManager = activity.getPackageManager();
            // A VIEW intent for a sample http address finds every installed browser and the
            // default one; the address itself is never opened.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
            ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
            String defaultHandler = null;
            if (resolveActivity != null) {
                defaultHandler = resolveActivity.activityInfo.packageName;
            }
            // queryIntentActivities lists all browsers; the loop keeps only those whose package
            // also resolves the Custom Tabs service action.
            List<ResolveInfo> resolvedActivities = packageManager.queryIntentActivities(intent, 0);
            ArrayList supportingPackages = new ArrayList();
            Iterator<ResolveInfo> it = resolvedActivities.iterator();
            while (it.hasNext()) {
                ResolveInfo info = it.next();
                // A browser supports Custom Tabs when its package exports a service for this
                // action; resolveService returns null when it does not.
                Intent serviceIntent = new Intent();
                serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                serviceIntent.setPackage(info.activityInfo.packageName);
                if (packageManager.resolveService(serviceIntent, 0) != null) {
                    supportingPackages.add(info.activityInfo.packageName);
                }
            }
            // With no supporting browser the cache stays null and control falls through to the
            // WebviewActivity path below.
            if (supportingPackages.isEmpty()) {
                customTabsPackage = null;
            } else {
                int size = supportingPackages.size();
                String chromePackage = "com.android.chrome";
                // One supporting browser is taken as is, without looking at the default handler.
                if (size == 1) {
                    String onlyPackage = (String) supportingPackages.get(0);
                    customTabsPackage = onlyPackage;
                    packageName = onlyPackage;
                } else {
                    // With several supporting browsers the default browser wins, unless some app
                    // registers a specialized handler for http links. Otherwise the four browser
                    // packages named below are tried in that order. If none of them is present,
                    // customTabsPackage stays null and the URL opens in WebviewActivity even
                    // though other supporting browsers exist.
                    boolean useDefaultHandler = false;
                    if (!TextUtils.isEmpty(defaultHandler)) {
                        // An app with handlers for specific hosts and paths takes precedence over the default browser
                        boolean hasSpecializedHandler = false;
                        try {
                            // GET_RESOLVED_FILTER fills in handler.filter, which the check below
                            // reads.
                            List<ResolveInfo> handlers = activity.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
                            for (ResolveInfo handler : handlers) {
                                IntentFilter filter = handler.filter;
                                // Only a filter that names both data authorities and data paths
                                // counts as specialized. A browser's generic http filter has
                                // neither, so it is skipped; an app that claims one host and path
                                // stops the loop.
                                if (filter == null || filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0 || handler.activityInfo == null) {
                                    continue;
                                }
                                hasSpecializedHandler = true;
                                break;
                            }
                        } catch (RuntimeException e) {
                            Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
                        }
                        // The default browser is used only when nothing specialized exists and the
                        // default browser itself is in the supporting list.
                        useDefaultHandler = !hasSpecializedHandler && supportingPackages.contains(defaultHandler);
                    }
                    // The nested else-ifs check the first browser package, then the second, then
                    // the third, then the fourth. The first one present in supportingPackages is
                    // cached; chromePackage is reassigned at each step so it names the candidate
                    // being tested.
                    if (useDefaultHandler) {
                        customTabsPackage = defaultHandler;
                    } else if (!supportingPackages.contains("com.android.chrome")) {
                        chromePackage = "com.chrome.beta";
                        if (!supportingPackages.contains("com.chrome.beta")) {
                            chromePackage = "com.chrome.dev";
                            if (!supportingPackages.contains("com.chrome.dev")) {
                                chromePackage = "com.google.android.apps.chrome";
                                if (supportingPackages.contains("com.google.android.apps.chrome")) {
                                    customTabsPackage = chromePackage;
                                }
                            } else {
                                customTabsPackage = chromePackage;
                            }
                        } else {
                            customTabsPackage = chromePackage;
                        }
                    } else {
                        customTabsPackage = chromePackage;
                    }
                }
            }
            // Whatever was cached, including null, becomes the package used below, so a failed
            // lookup leads to the WebView fallback on this call too.
            packageName = customTabsPackage;
        }
        if (packageName != null) {
            customTabsIntent.intent.setPackage(packageName);
            // A launch failure shows the error toast and returns; it does not fall back to
            // WebviewActivity, which is reached only when no package was chosen.
            try {
                customTabsIntent.launchUrl(activity, uri);
                return;
            } catch (Exception e) {
                Toast.makeText(activity, R.string.error_chrome_custom_tabs, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // WebviewActivity reads the address from the "extra.url" extra, passed as the URI's string
        // form.
        Intent webviewIntent = new Intent(activity, WebviewActivity.class);
        webviewIntent.putExtra("extra.url", uri.toString());
        activity.startActivity(webviewIntent);
    }

    /**
     * openAdRequested on the AdManager singleton is set before the chooser opens, so it is already
     * true while the app is in the background. Any exception, including a failed chooser start, is
     * only printed, so the caller gets no signal of failure.
     */
    public static void shareText(AppCompatActivity context, String strText) {
        try {
            AdManager adManager = AdManager.getInstance(context);
            adManager.openAdRequested = true;
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, strText);
            share.setType("text/plain");
            context.startActivity(Intent.createChooser(share, "Choose an app"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * CsvExportThread writes cache files/text.csv before the share below points at that same path.
     */
    public static void shareCsvFile(AppCompatActivity activity, Context context, ArrayList itemArrayList) {
        File file = new File(context.getCacheDir(), "files");
        // The mkdirs result is ignored; it returns false when the folder already exists, which is
        // the normal case after the first export.
        file.mkdirs();
        File csvFile = new File(file, "text.csv");

        // run() is called directly rather than start(), so the CSV is written on this thread and
        // is complete before the share below reads it.
        new CsvExportThread(csvFile, itemArrayList).run();

        File imagePath = new File(context.getCacheDir(), "files");
        File newFile = new File(imagePath, "text.csv");
        // The authority comes from the provider_share string and must match the FileProvider
        // declared in the manifest. Its path configuration has to cover the cache "files" folder,
        // or getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(context, activity.getString(R.string.provider_share), newFile);
        shareUri(activity, contentUri, "text/*");

    }


    /**
     * Writes one numbered entry per HistoryItem to cache files/text.txt, replacing the previous
     * file, and shares it like shareCsvFile. Entries that are not HistoryItem are skipped without
     * using a number: for [A, "x", B] the file reads "1.  A", a blank line, "2.  B". A write
     * failure is only printed and the share still runs on whatever file is left at that path.
     */
    public static void shareTextFile(AppCompatActivity activity, Context context, ArrayList itemArrayList) {
        try {
            File file = new File(context.getCacheDir(), "files");
            file.mkdirs();
            File txtFile = new File(file, "text.txt");

            // FileWriter uses the platform default charset and truncates the file, so each call
            // starts the list again from 1.
            FileWriter out = new FileWriter(txtFile);
            int i = 1;
            // The list is raw, so each element is type-checked before the cast instead of trusting
            // the caller's element type.
            for (Object object : itemArrayList) {
                if (object instanceof HistoryItem) {
                    HistoryItem item = (HistoryItem) object;
                    out.append(i++ + ".  " + item.resultText);
                    out.append("\n\n");
                }
            }
            out.flush();
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // The path is built again from the same parts as txtFile, so both always point at the same
        // file.
        File imagePath = new File(context.getCacheDir(), "files");
        File newFile = new File(imagePath, "text.txt");
        Uri contentUri = FileProvider.getUriForFile(context, activity.getString(R.string.provider_share), newFile);
        shareUri(activity, contentUri, "text/*");
    }


    /**
     * Saves the bitmap as cache images/image.png, overwriting the last shared image, and shares it
     * through the FileProvider. A write failure is only printed, and the share then still points
     * at the old file or at one that does not exist.
     */
    public static void shareBitmap(Activity context, Bitmap bitmap) {
        AdManager adManager = AdManager.getInstance(context);
        adManager.openAdRequested = true;
        // Get access to the URI for the bitmap
        try {
            File file = new File(context.getCacheDir(), "images");
            file.mkdirs();
            FileOutputStream os = new FileOutputStream(file + "/image.png");
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        File imagePath = new File(context.getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");
        Uri contentUri = FileProvider.getUriForFile(context, context.getString(R.string.provider_share), newFile);
        // The MIME type is asked from the provider for the URI, which for this .png file name
        // gives the image type.
        shareUri(context, contentUri, context.getContentResolver().getType(contentUri));

    }


    /**
     * Builds a full-width, untitled dialog with a transparent background around the
     * dialog_native_ads layout, starts loading a native ad into its container, and then either
     * shows the dialog or a centred "No ads" toast. The ad request is made before, and regardless
     * of, the decision to show, and GiftBoxDialogCallback receives the views and dialog it works
     * on when the load finishes.
     */
    public static void showNativeAdDialog(MainActivity activity) {
        Dialog dialog = new Dialog(activity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int w = size.x;

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_native_ads, null);
        // The width is the display width in pixels read just above, so the dialog spans the screen
        // instead of using the theme's default dialog width.
        dialog.setContentView(view, new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout layout = view.findViewById(R.id.layout);
        // When hasNavigationBar reports a difference, the bottom padding equals the platform
        // navigation_bar_height dimension so the content clears the bar. A missing resource id
        // gives 0 and no padding.
        if (hasNavigationBar(activity)) {
            Resources resources = activity.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            int height = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
            layout.setPadding(0, 0, 0, height);
        }
        ImageView closeButton = (ImageView) view.findViewById(R.id.close);
        closeButton.setOnClickListener(new ListActionClickListener(dialog, 3));
        TextView textView = (TextView) view.findViewById(R.id.lbl_ad);
        LottieAnimationView animationView = (LottieAnimationView) view.findViewById(R.id.animation_view);

        // loadNative is called with 1 and the gift box ad id from AdManager's nativeConfig.
        AdManager adManager = AdManager.getInstance(activity);
        LinearLayout adContainer = view.findViewById(R.id.nativeAd);
        adManager.loadNative(1, adManager.nativeConfig.giftBoxAdId,
                new GiftBoxDialogCallback(animationView, closeButton, textView, adManager, activity, adContainer, dialog));

        // canShowAd stays false unless the click gate exists and allows an ad.
        boolean canShowAd = false;
        boolean blocked = false;
        ClickLimitManager adGate = adManager.adGate;
        // Without adGate, canShowAd stays false and the "No ads" toast shows instead of the
        // dialog.
        if (adGate != null) {
            canShowAd = adGate.canShowAd();
        }
        blocked = adManager.blocked;

        // The dialog is shown only when AdManager is not blocked and the gate allows an ad; in
        // every other case the user sees the toast and the dialog is never shown.
        if (blocked || !canShowAd) {
            Toast toast = Toast.makeText(activity, "No ads", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            dialog.show();
        }


    }

    /**
     * content must not be null, because trim is called on it. A non-blank place text becomes an
     * encoded query: "Main St" is sent as q=Main%20St. Otherwise the coordinates are used: lat
     * 12.5 and lng -3.25 give q=loc:12.5,-3.25.
     */
    public static void openMap(ResultScanActivity context, double lat, double lng, String content) {
        String mapUrl;
        // trim makes whitespace-only content count as empty, so such a value opens the coordinates
        // instead.
        if (!content.trim().equals("")) {
            mapUrl = "http://maps.google.co.in/maps?q=" + Uri.encode(content);
        } else {
            mapUrl = "http://maps.google.com/maps?q=loc:" + lat + "," + lng;
        }
        Intent map = new Intent(Intent.ACTION_VIEW);
        map.setData(Uri.parse(mapUrl));
        PackageManager packageManager = context.getPackageManager();

        // When the maps package named here is installed, the intent is made explicit to its map
        // activity. Without it, the plain VIEW intent lets the system pick any app that handles
        // the address.
        boolean isMapApp = false;
        try {
            packageManager.getPackageInfo("com.google.android.apps.maps", PackageManager.GET_META_DATA);
            isMapApp = true;
        } catch (PackageManager.NameNotFoundException e) {
            isMapApp = false;
        }

        if (isMapApp) {
            map.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            map.setPackage("com.google.android.apps.maps");
        }
        // ActivityNotFoundException is swallowed, so with no handler the call simply does nothing.
        try {
            context.startActivity(map);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * showRateAppDialog calls onComplete whenever its flow ends without going to feedback: when it
     * skips the dialog, when a rating of 4 or 5 or 0 is reported, or when the dialog is not due.
     */
    public interface DialogCallback {
        void onComplete();
    }

    /**
     * Runs 500 ms after MainActivity's exit dialog is dismissed (DismissCallbackListener).
     */
    public interface Callback {
        /**
         * The default body is empty, so implementers only override it when they need the dismiss
         * step.
         */
        default void onDismiss() {
        }
    }

    /**
     * What the rate dialog's feedback button (RatingFeedbackClickListener) works on.
     */
    public static final class RatingDialogData {
        public Dialog dialog;
        public DialogCallback callback;
        public Context context;
        /**
         * Takes the isShowDialog value of the call that built the dialog.
         */
        public boolean persistDate;
        /**
         * Holds today's date as "dd/MM/yyyy", formatted when the dialog was built.
         */
        public String dateOld;
    }

    /**
     * Shows the rating dialog at most once per calendar day unless isShowDialog forces it. It is
     * skipped, with onComplete called at once, when the app was already rated (and not forced) or
     * when ads_visibility is false. A forced dialog can be cancelled; the automatic one can only
     * be left through its buttons or a rating.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void showRateAppDialog(Activity activity, boolean isShowDialog, DialogCallback callback) {
        //check is rate
        if ((PreferenceStore.from(activity).getBoolean("is_rate_app", false) && !isShowDialog) || !PreferenceStore.from(activity).getBoolean("ads_visibility", true)) {
            callback.onComplete();
            return;
        }
        // The saved date is read from the raw preferences; it is null until a date has been
        // stored, and a missing date makes the dialog due.
        String dateStringOld = PreferenceStore.getInstance(activity).preferences.getString("string_date_old", null);


        boolean isOver24h = false;
        Date currentDateTime = Calendar.getInstance().getTime();
        // Dates carry no time, so "over 24h" means a later calendar day. A date saved late in one
        // evening makes the dialog due again just after midnight. A stored value that cannot be
        // parsed also counts as due.
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dateString = dateFormat.format(currentDateTime);

        if (!isBlank(dateStringOld) && !isBlank(dateString)) {
            Date oldDate = null;
            Date currentDate = null;
            try {
                oldDate = new SimpleDateFormat("dd/MM/yyyy").parse(dateStringOld);
                currentDate = new SimpleDateFormat("dd/MM/yyyy").parse(dateString);
                if (currentDate.after(oldDate)) {
                    isOver24h = true;
                }
            } catch (ParseException e) {
                isOver24h = true;
                e.printStackTrace();
            }
        } else {
            isOver24h = true;
        }
        // isShowDialog skips the date test, so a forced call shows the dialog even on a day it was
        // already shown.
        if (isOver24h || isShowDialog) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            View view = LayoutInflater.from(activity).inflate(R.layout.alert_rate_app, null);
            // The dialog is the usable screen width minus the dimen_30 margin, and its height
            // wraps the content.
            int padding = (int) activity.getResources().getDimension(R.dimen.dimen_30);
            int w = getScreenWidth(activity) - padding;
            dialog.setContentView(view, new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView contentText = (TextView) view.findViewById(R.id.txt_content);
            // ScrollingMovementMethod lets long rate text scroll inside the fixed height set in
            // the post below.
            contentText.setMovementMethod(new ScrollingMovementMethod());

            String language = Locale.getDefault().getLanguage();
            // For Arabic, Persian and Urdu default languages the arrow image is swapped for the
            // right-to-left version.
            if (language.equals("ar") || language.equals("fa") || language.equals("ur")) {
                ImageView mImgArrow = (ImageView) view.findViewById(R.id.img_arrow);
                mImgArrow.setImageResource(R.drawable.ic_right_rating_ar);
            }
            // post runs after the first layout pass, so getMeasuredHeight returns the measured
            // height. The text is then fixed to that height with 25, 25, 25 and 15 dp margins. The
            // new params are LinearLayout params, so the text's parent must be a LinearLayout.
            contentText.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            contentText.getMeasuredHeight());
                    params.setMargins(dpToPx(activity, 25), dpToPx(activity, 25), dpToPx(activity, 25), dpToPx(activity, 15));
                    contentText.setLayoutParams(params);
                }
            });
            LinearLayout rate = (LinearLayout) view.findViewById(R.id.rate);
            TextView rateLabel = (TextView) view.findViewById(R.id.lbl_rate);

            RatingDialogData feedbackData = new RatingDialogData();
            feedbackData.dialog = dialog;
            feedbackData.callback = callback;
            feedbackData.context = activity;
            // persistDate and dateOld pass the call's mode and today's date to the feedback
            // listener, which handles low ratings.
            feedbackData.persistDate = isShowDialog;
            feedbackData.dateOld = dateString;
            RatingView ratingView = (RatingView) view.findViewById(R.id.rating_bar);
            ratingView.setOnRatingChangedListener(new RatingView.OnRatingChangedListener() {
                @Override
                public void onRatingHighChanged(int rating) {
                }

                @Override
                public void onRatingChanged(int rating) {
                    // A rating of 4 or 5 opens the app's store page, then marks is_rate_app, calls
                    // onComplete and dismisses. A rating of 1 to 3 hands over to
                    // RatingFeedbackClickListener and returns, so none of those three steps run
                    // here. A rating of 0 only calls onComplete, leaving the dialog open and the
                    // app unmarked.
                    if (rating > 3) {
                        String link = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        activity.startActivity(browse);
                    } else if (rating > 0) {
                        // A low rating takes the feedback path instead of the store.
                        new RatingFeedbackClickListener(feedbackData).onClick(rate);
                        return;
                    }
                    // Only a real rating marks the app as rated, which is what skips the dialog on
                    // later unforced calls.
                    if (rating > 0) {
                        PreferenceStore.getInstance(activity).putBoolean("is_rate_app", true);
                    }
                    callback.onComplete();
                    if (rating > 0) {
                        dialog.dismiss();
                    }

                }
            });

            // DateSaveClickListener receives today's date string and the mode, so cancelling can
            // record the date that the check above compares against.
            LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
            cancel.setOnClickListener(new DateSaveClickListener(isShowDialog, activity, dateString, dialog, callback));
            // The automatic dialog cannot be dismissed with back or an outside touch; a forced one
            // can.
            if (!isShowDialog) {
                dialog.setCancelable(false);
            }
            dialog.show();
        } else {
            // Not due today: nothing is shown and the caller continues at once.
            callback.onComplete();
        }

    }

    /**
     * Inflates one result_scan_qr row per non-blank "<,;>" field of value and returns the rows
     * together with the fields in a ParsedResult. The type codes are those the scan methods
     * assign: 1 contact, 2 email, 3 or 5 product, 4 phone, 6 SMS, 8 URL, 9 Wi-Fi, 10 geo, 11
     * event, and anything else plain text. Any exception, such as a null value, stops building,
     * and the layout and fields gathered so far are returned, so a null value gives an empty
     * layout with blank fields.
     */
    public static ParsedResult buildResultLayout(Context context, String value, String rawValue, int type) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        // Stored values keep double quotes escaped as &'
        String content = !isBlank(value) ? value.replaceAll("&'", "\"") : value;
        String raw = !isBlank(rawValue) ? rawValue.replaceAll("&'", "\"") : rawValue;

        String ssid = "";
        String password = "";
        String website = "";
        String address = "";
        String subject = "";
        String body = "";
        String eventTitle = "";
        String eventDescription = "";
        String eventLocation = "";
        String eventStart = "";
        String eventEnd = "";
        String name = "";
        String phone = "";
        String email = "";
        String work = "";
        String contactNote = "";
        String jobTitle = "";
        String text = "";
        String product = "";
        double latitude = 0.0;
        double longitude = 0.0;
        try {
            // The separator is a fixed string, and split drops trailing empty fields. That is why
            // the scan methods write " " placeholders: "a<,;> " keeps two parts while "a<,;>"
            // would keep one.
            String[] parts = content.split("<,;>");
            // views has one slot per part; only slot 0 is inflated here, and later slots are
            // inflated just before use. Single-field types therefore use the first row's text
            // views directly.
            View[] views = new View[parts.length];
            views[0] = LayoutInflater.from(context).inflate(R.layout.result_scan_qr, null);
            TextView txtNote = (TextView) views[0].findViewById(R.id.txt_note);
            TextView txtNote1 = (TextView) views[0].findViewById(R.id.txt_note_1);
            TextView txtResult = (TextView) views[0].findViewById(R.id.txt_result);
            txtResult.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            switch (type) {
                case 1:
                    // Field order matches the contact value written by both scan methods: name,
                    // phone, address, email, organization, url, note, title.
                    for (int i = 0; i < parts.length; i++) {
                        if (isBlank(parts[i])) {
                            continue;
                        }
                        // Each later field gets its own row with 7 dp top padding. Blank fields
                        // are skipped entirely: "Ann<,;> <,;>Road" gives a name row and an address
                        // row, and the address keeps its label because the index, not the row
                        // count, picks the label.
                        if (i > 0) {
                            views[i] = LayoutInflater.from(context).inflate(R.layout.result_scan_qr, null);
                            views[i].setPadding(0, dpToPx(context, 7), 0, 0);
                            txtNote = (TextView) views[i].findViewById(R.id.txt_note);
                            txtResult = (TextView) views[i].findViewById(R.id.txt_result);
                            txtResult.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                        }
                        if (i == 0) {
                            name = parts[i];
                            txtNote.setText(R.string.txt_note_name);
                        } else if (i == 1) {
                            phone = parts[i];
                            txtNote.setText(R.string.txt_note_phone);
                        } else if (i == 2) {
                            address = parts[i];
                            txtNote.setText(R.string.type_here_address);
                        } else if (i == 3) {
                            email = parts[i];
                            txtNote.setText(R.string.text_tab_item_create_email);
                        } else if (i == 4) {
                            // Index 4 carries the organization that the scan methods place there,
                            // shown under the work label.
                            work = parts[i];
                            txtNote.setText(R.string.txt_note_work);
                        } else if (i == 5) {
                            website = parts[i];
                            txtNote.setText("Website");
                        } else if (i == 6) {
                            contactNote = parts[i];
                            txtNote.setText(R.string.txt_note_contact);
                        } else if (i == 7) {
                            jobTitle = parts[i];
                            txtNote.setText(R.string.txt_note_job);
                        }
                        txtResult.setText(parts[i]);
                        layout.addView(views[i]);
                    }
                    break;
                case 2:
                    for (int i = 0; i < parts.length; i++) {
                        if (isBlank(parts[i])) {
                            continue;
                        }
                        if (i > 0) {
                            views[i] = LayoutInflater.from(context).inflate(R.layout.result_scan_qr, null);
                            views[i].setPadding(0, dpToPx(context, 7), 0, 0);
                            txtNote = (TextView) views[i].findViewById(R.id.txt_note);
                            txtResult = (TextView) views[i].findViewById(R.id.txt_result);
                            txtResult.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                        }
                        if (i == 0) {
                            email = parts[i];
                            txtNote.setText(R.string.text_tab_item_create_email);
                        } else if (i == 1) {
                            subject = parts[i];
                            txtNote.setText(R.string.txt_note_email_subject);
                        } else if (i == 2) {
                            body = parts[i];
                            txtNote.setText(R.string.result_text);
                        }
                        txtResult.setText(parts[i]);
                        layout.addView(views[i]);
                    }
                    break;
                case 3:
                case 5:
                    // Products show only the value, with both note labels hidden; the code is also
                    // what openScanResult searches for when auto search is on.
                    product = parts[0];
                    txtNote.setVisibility(View.GONE);
                    txtNote1.setVisibility(View.GONE);
                    txtResult.setText(product);
                    layout.addView(views[0]);
                    break;
                case 4:
                    phone = parts[0];
                    txtNote.setVisibility(View.GONE);
                    txtNote1.setVisibility(View.GONE);
                    txtResult.setTextSize(20.0f);
                    txtResult.setText(phone);
                    layout.addView(views[0]);
                    break;
                case 6:
                    // Index 0 is the number and every later non-blank part is shown as message
                    // text. text always takes parts[1], so "123<,;>hi" gives phone "123" and text
                    // "hi".
                    for (int i = 0; i < parts.length; i++) {
                        if (isBlank(parts[i])) {
                            continue;
                        }
                        if (i > 0) {
                            views[i] = LayoutInflater.from(context).inflate(R.layout.result_scan_qr, null);
                            views[i].setPadding(0, dpToPx(context, 7), 0, 0);
                            txtNote = (TextView) views[i].findViewById(R.id.txt_note);
                            txtResult = (TextView) views[i].findViewById(R.id.txt_result);
                            txtResult.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                        }
                        int noteRes;
                        if (i == 0) {
                            phone = parts[0];
                            noteRes = R.string.txt_note_phone;
                        } else {
                            text = parts[1];
                            noteRes = R.string.result_text;
                        }
                        txtNote.setText(noteRes);
                        txtResult.setText(parts[i]);
                        layout.addView(views[i]);
                    }
                    break;
                case 8:
                    website = parts[0];
                    txtNote.setVisibility(View.GONE);
                    txtNote1.setVisibility(View.GONE);
                    txtResult.setText(website);
                    txtResult.setTextSize(20.0f);
                    txtResult.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    layout.addView(views[0]);
                    break;
                case 9:
                    // Only the SSID and password get rows; the third part, WPA, WEP or None, is
                    // kept in value but not shown.
                    for (int i = 0; i < parts.length; i++) {
                        if (isBlank(parts[i])) {
                            continue;
                        }
                        if (i > 0) {
                            views[i] = LayoutInflater.from(context).inflate(R.layout.result_scan_qr, null);
                            views[i].setPadding(0, dpToPx(context, 7), 0, 0);
                            txtNote = (TextView) views[i].findViewById(R.id.txt_note);
                            txtResult = (TextView) views[i].findViewById(R.id.txt_result);
                            txtResult.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                        }
                        if (i == 0) {
                            ssid = parts[i];
                            txtNote.setText(R.string.txt_note_wifi_ssid);
                            txtResult.setText(parts[i]);
                            layout.addView(views[i]);
                        } else if (i == 1) {
                            password = parts[i];
                            txtNote.setText(R.string.txt_note_wifi_password);
                            txtResult.setText(parts[i]);
                            layout.addView(views[i]);
                        }
                    }
                    break;
                // A non-numeric part throws NumberFormatException, which the outer catch takes
                // before any row is added, leaving the layout empty.
                case 10:
                    for (int i = 0; i < parts.length; i++) {
                        if (i == 0) {
                            latitude = Double.parseDouble(parts[0]);
                        } else {
                            longitude = Double.parseDouble(parts[1]);
                        }
                    }
                    // A "?q=" query in the raw value carries the place name
                    if (raw.toLowerCase().contains("?q=")) {
                        // The place name is the text after the last "=" of the raw value, so a raw
                        // "geo:1,2?q=Cafe" gives "Cafe". The "?q=" test is made on the lower-cased
                        // copy, but the cut is made on the raw text as stored.
                        address = raw.substring(raw.lastIndexOf("=") + 1);
                    }
                    txtNote.setVisibility(View.GONE);
                    txtNote1.setVisibility(View.GONE);
                    txtResult.setText(latitude + " - " + longitude);
                    layout.addView(views[0]);
                    break;
                case 11:
                    // The 'Z' in the pattern is matched as a plain letter, so the time is read in
                    // the device's default time zone, unlike insertCalendarEvent, which switches
                    // to UTC for such values.
                    DateFormat fullFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
                    DateFormat displayFullFormat = new SimpleDateFormat("dd MMM yyyy, HH:mm:ss");
                    DateFormat dateOnlyFormat = new SimpleDateFormat("yyyyMMdd");
                    DateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy");
                    // Parts are title, description, location, start and end, in the order the scan
                    // methods join them; every row has both note labels hidden.
                    for (int i = 0; i < parts.length; i++) {
                        if (isBlank(parts[i])) {
                            continue;
                        }
                        if (i > 0) {
                            views[i] = LayoutInflater.from(context).inflate(R.layout.result_scan_qr, null);
                            views[i].setPadding(0, dpToPx(context, 7), 0, 0);
                            txtNote = (TextView) views[i].findViewById(R.id.txt_note);
                            txtNote1 = (TextView) views[i].findViewById(R.id.txt_note_1);
                            txtResult = (TextView) views[i].findViewById(R.id.txt_result);
                            txtResult.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                        }
                        if (i == 0) {
                            eventTitle = parts[i];
                        } else if (i == 1) {
                            eventDescription = parts[i];
                        } else if (i == 2) {
                            eventLocation = parts[i];
                        } else if (i == 3) {
                            eventStart = parts[i];
                        } else if (i == 4) {
                            eventEnd = parts[i];
                        }
                        // Start and end are shown as "dd MMM yyyy, HH:mm:ss" when they carry a
                        // time, otherwise as "dd MMM yyyy". If the date-only parse fails too, the
                        // ParseException reaches the outer catch and later parts get no rows.
                        if (i == 3 || i == 4) {
                            String date = i == 3 ? eventStart : eventEnd;
                            // Date-time values fall back to a date-only format
                            try {
                                txtResult.setText(displayFullFormat.format(fullFormat.parse(date)));
                            } catch (ParseException e) {
                                txtResult.setText(displayDateFormat.format(dateOnlyFormat.parse(date)));
                            }
                        } else {
                            txtResult.setText(parts[i]);
                        }
                        txtNote.setVisibility(View.GONE);
                        txtNote1.setVisibility(View.GONE);
                        layout.addView(views[i]);
                    }
                    break;
                default:
                    // Plain text is shown large and centred, with Linkify making URLs, phone
                    // numbers and other recognised patterns in it clickable.
                    text = parts[0];
                    txtNote.setVisibility(View.GONE);
                    txtNote1.setVisibility(View.GONE);
                    txtResult.setText(text);
                    txtResult.setTextSize(19.0f);
                    Linkify.addLinks(txtResult, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
                    Linkify.addLinks(txtResult, Linkify.ALL);
                    txtResult.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    layout.addView(views[0]);
                    break;
            }
        } catch (Exception ignored) {
        }
        return new ParsedResult(layout, ssid, password, website, address, subject, body, eventTitle, eventDescription,
                eventLocation, eventStart, eventEnd, name, phone, email, work, contactNote, jobTitle, text, product,
                latitude, longitude);
    }

    /**
     * Prepares a picture for ZXing decoding: it is rotated when needed, its ARGB pixels are copied
     * out, RGBLuminanceSource turns them into luminance, and HybridBinarizer wraps that for the
     * reader.
     */
    public static BinaryBitmap createScanBitmap(Bitmap bitmap, int rotation) {
        // The rotation is in degrees, and filtering smooths the rotated copy. For 90 or 270 the
        // width and height swap, which is why the sizes are read only after this step.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        int width = bitmap.getWidth();
        // The pixel buffer holds width times height ints; a 1000 by 1000 bitmap needs one million
        // ints, about 4 MB.
        int[] pixels = new int[bitmap.getHeight() * width];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new BinaryBitmap(new HybridBinarizer(source));
    }

    /**
     * The clip label is the fixed text "label", and a toast confirms the copy after the clip is
     * set.
     */
    public static void copyToClipboard(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", text));
        Toast.makeText(context, context.getResources().getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles the barcodes from one camera detection. Each one becomes a typed "<,;>" value and a
     * JSON history record, which updates the stored history and is collected newest first in
     * session lists. In single mode the scan count goes up and either the list screen or the
     * single result opens; in multi mode the session lists go to saver. Contact fields (note,
     * phone, address, email, url) are kept between barcodes, so a later contact may reuse a part
     * found in an earlier barcode of the same list.
     */
    @SuppressLint("SimpleDateFormat")
    public static void processScanResults(AppCompatActivity activity, List barcodes, boolean isMulti, ScanResultSaver saver) {
        ArrayList<String> arraySaveSubText = new ArrayList<>();
        ArrayList<String> dateSubText = new ArrayList<>();

        // An empty list returns before any counting, storing or navigation.
        if (barcodes.size() == 0) {
            return;
        }
        String strDisplayValue = "";
        String strValue = "";
        String strRawValue = "";
        String strDetailNote = "";
        String itemData = "";
        // Contact parts are kept from earlier barcodes; other types fill some of them too
        String note = " ";
        String phone = " ";
        String address = " ";
        String email = " ";
        String url = " ";
        // -1 stands for an unknown format, both here and when the format check below rejects the
        // value.
        int intValueFormat = -1;
        int intTypeValue = 0;
        int favorite = 0;

        DateFormat dateFormat;
        // Under the US locale timestamps are month first, otherwise day first; parseDate reads
        // them back with the same rule. One timestamp is shared by every barcode in the call.
        if (Locale.getDefault().equals(Locale.US))
            dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        else
            dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

        Calendar cal = Calendar.getInstance();
        // The time is taken once before the loop, so all records from one detection share the same
        // minute.
        String strDateTime = dateFormat.format(cal.getTime());


        // The whole loop sits in one try. An exception in any barcode, for example a null name or
        // event start, skips that barcode and all after it, while records already collected are
        // still kept and used below.
        try {
            String strPattern;
            Matcher mat;
            // The list is raw; each element is cast to the ML Kit Barcode, so any other element
            // type throws ClassCastException into the outer catch.
            for (Object object : barcodes) {
                Barcode barcode = (Barcode) object;
                intTypeValue = barcode.getValueType();
                strRawValue = barcode.getRawValue();

                intValueFormat = barcode.getFormat();
                // 4096 is the highest code that barcodeFormatName knows (AZTEC). Anything larger,
                // such as 8192, and 0 are stored as -1.
                if (intValueFormat > 4096 || intValueFormat == 0) {
                    intValueFormat = -1;
                }

                switch (barcode.getValueType()) {

                    case Barcode.TYPE_CONTACT_INFO:
                        Barcode.ContactInfo typeContact = barcode.getContactInfo();
                        if (typeContact != null) {
                            // The pattern has no DOTALL flag, so a match ends at the line break,
                            // and each later match replaces the earlier one. In MECARD the note is
                            // cut at its first ";": "NOTE:hi;;" gives "hi". With no ";", indexOf
                            // returns -1, substring throws, and the inner catch keeps the note
                            // from the last good match.
                            strPattern = "NOTE:(.*)";
                            try {
                                mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode.getRawValue());
                                while (mat.find()) {
                                    note = mat.group(1);
                                    // Only the two exact spellings are tested, so "Mecard" is
                                    // treated as a vCard and keeps the whole line.
                                    if (barcode.getRawValue().contains("MECARD") || barcode.getRawValue().contains("mecard")) {
                                        note = note.substring(0, note.indexOf(";"));
                                    }
                                }
                            } catch (Exception ignored) {
                            }

                            // getName or getFormattedName returning null throws into the outer
                            // catch, which ends the processing of this and all later barcodes.
                            String name = typeContact.getName().getFormattedName();

                            if (typeContact.getPhones().size() > 0) {
                                phone = typeContact.getPhones().get(0).getNumber();
                            }

                            if (typeContact.getAddresses().size() > 0 && typeContact.getAddresses().get(0).getAddressLines().length > 0) {
                                address = typeContact.getAddresses().get(0).getAddressLines()[0];
                            }

                            if (typeContact.getEmails().size() > 0) {
                                email = typeContact.getEmails().get(0).getAddress();
                            }
                            String organization = typeContact.getOrganization();

                            if (typeContact.getUrls().size() > 0) {
                                url = typeContact.getUrls().get(0);
                            }

                            String title = typeContact.getTitle();
                            // A blank title becomes " " so that it still counts as a field when
                            // buildResultLayout splits the value; a trailing empty field would be
                            // dropped by split.
                            if (isBlank(title)) title = " ";


                            strValue = name + "<,;>" + phone + "<,;>" + address + "<,;>" + email + "<,;>" + organization + "<,;>" + url + "<,;>" + note + "<,;>" + title;

                            strDetailNote = activity.getResources().getString(R.string.text_tab_item_create_contact);
                            strDisplayValue = name;

                        }

                        break;
                    case Barcode.TYPE_EMAIL:
                        Barcode.Email typeEmail = barcode.getEmail();
                        if (typeEmail != null) {
                            String emailAddress = typeEmail.getAddress();
                            String subject = typeEmail.getSubject();


                            String body = typeEmail.getBody();

                            // The body is the last field, so " " keeps it from being dropped when
                            // split runs on the value.
                            if (isBlank(body)) body = " ";

                            strValue = emailAddress + "<,;>" + subject + "<,;>" + body;

                            strDetailNote = activity.getResources().getString(R.string.text_tab_item_create_email);
                            strDisplayValue = emailAddress;
                            address = strDisplayValue;
                        }

                        break;

                    case Barcode.TYPE_ISBN:
                        // ISBN values use the display text for both the value and the displayed
                        // name, while the raw value stays as ML Kit returned it.
                        strValue = barcode.getDisplayValue();
                        strDisplayValue = barcode.getDisplayValue();
                        strDetailNote = activity.getResources().getString(R.string.note_isbn);
                        break;

                    case Barcode.TYPE_PHONE:
                        Barcode.Phone typePhone = barcode.getPhone();
                        if (typePhone != null) {
                            strValue = typePhone.getNumber();

                            strDetailNote = activity.getResources().getString(R.string.txt_note_phone);
                            phone = strValue;
                            strDisplayValue = strValue;
                        }

                        break;

                    case Barcode.TYPE_PRODUCT:
                        strValue = barcode.getDisplayValue();
                        strDisplayValue = barcode.getDisplayValue();
                        strDetailNote = activity.getResources().getString(R.string.result_barcode);
                        break;

                    case Barcode.TYPE_SMS:
                        Barcode.Sms typeSMS = barcode.getSms();
                        if (typeSMS != null) {
                            String message = typeSMS.getMessage();
                            String number = typeSMS.getPhoneNumber();

                            // The SMS value is "number<,;>message", read back by buildResultLayout
                            // as index 0 for the phone and index 1 for the message.
                            strValue = number + "<,;>" + message;

                            strDetailNote = activity.getResources().getString(R.string.text_tab_item_create_message);
                            phone = number;
                            strDisplayValue = number;
                        }

                        break;
                    case Barcode.TYPE_URL:
                        if (barcode.getUrl() != null) {
                            strValue = barcode.getUrl().getUrl();

                            strDetailNote = activity.getResources().getString(R.string.text_tab_item_create_url);
                            url = strValue;
                            strDisplayValue = strValue;
                        }
                        break;


                    case Barcode.TYPE_WIFI:
                        Barcode.WiFi wifi = barcode.getWifi();
                        if (wifi != null) {
                            String ssid = wifi.getSsid();
                            String networkPassword = wifi.getPassword();
                            int encryption = wifi.getEncryptionType();
                            // Encryption 2 (TYPE_WPA) is shown as WPA, 3 (TYPE_WEP) as WEP, and any other
                            // value as None. The stored value looks like "ssid<,;>pass<,;>WPA".
                            String networkType = encryption == Barcode.WiFi.TYPE_WPA ? "WPA" : encryption == Barcode.WiFi.TYPE_WEP ? "WEP" : "None";

                            strValue = ssid + "<,;>" + networkPassword + "<,;>" + networkType;


                            strDetailNote = activity.getResources().getString(R.string.result_wifi);
                            strDisplayValue = ssid;
                        }
                        break;

                    case Barcode.TYPE_GEO:
                        Barcode.GeoPoint geoPoint = barcode.getGeoPoint();
                        if (geoPoint != null) {
                            double latitude = geoPoint.getLat();
                            double longitude = geoPoint.getLng();

                            // Doubles are concatenated with their Java string form: 1.5 and -2.25
                            // give "1.5<,;>-2.25", which buildResultLayout parses again with
                            // parseDouble.
                            strValue = latitude + "<,;>" + longitude;
                            String display = latitude + " - " + longitude;

                            strDetailNote = activity.getResources().getString(R.string.result_geo);
                            strDisplayValue = display;
                        }
                        break;


                    case Barcode.TYPE_CALENDAR_EVENT:
                        Barcode.CalendarEvent event = barcode.getCalendarEvent();
                        if (event != null) {
                            String summary = event.getSummary();
                            String description = event.getDescription();

                            String place = event.getLocation();

                            // Start and end keep their raw strings, such as a yyyyMMdd'T'HHmmss
                            // form, which buildResultLayout and insertCalendarEvent parse later.
                            String fromDate = event.getStart().getRawValue();

                            String dateTo = event.getEnd().getRawValue();

                            strValue = summary + "<,;>" + description + "<,;>" + place + "<,;>" + fromDate + "<,;>" + dateTo;
                            strDetailNote = activity.getResources().getString(R.string.text_tab_item_create_event);
                            strDisplayValue = summary;
                        }
                        break;

                    default:
                        // Every other value type, such as plain text, is sorted by content and
                        // format here, and its type code is rewritten to the codes the rest of the
                        // app uses.
                        String website = barcode.getDisplayValue();

                        if (AppUtils.isUrl(website)) {
                            strDetailNote = activity.getResources().getString(R.string.text_tab_item_create_url);
                            intTypeValue = 8;
                            website = String.valueOf(AppUtils.toUri(website));
                        } else {
                            // Format 128 is the code barcodeFormatName calls ITF; such values
                            // become type 5 so openScanResult treats them like products.
                            if (intValueFormat == 128) {
                                strDetailNote = activity.getResources().getString(R.string.result_barcode);
                                intTypeValue = 5;
                            } else {
                                // Formats 1, 2, 4 and 8 are CODE_128, CODE_39, CODE_93 and CODABAR
                                // in barcodeFormatName and get the barcode note; any other format
                                // gets the document note. Both become type 7.
                                if (intValueFormat == 1 || intValueFormat == 2 || intValueFormat == 4 || intValueFormat == 8) {
                                    strDetailNote = activity.getResources().getString(R.string.barcode);
                                } else {
                                    strDetailNote = activity.getResources().getString(R.string.txt_note_document);
                                }
                                intTypeValue = 7;

                            }
                        }

                        // The raw value is replaced by the shown text, so duplicate checks compare
                        // the normalised value, not ML Kit's raw string.
                        strDisplayValue = website;
                        strValue = website;
                        strRawValue = website;
                        break;
                }
                // A record is made when either the value or the raw value has text;
                // processGalleryImage instead requires both.
                if (!isBlank(strValue) || !isBlank(strRawValue)) {
                    // escapeQuotes is applied before the JSON is built and escapeJson applies it
                    // again; the second pass changes nothing because no quotes are left.
                    strValue = escapeQuotes(strValue);
                    strRawValue = escapeQuotes(strRawValue);
                    strDisplayValue = escapeQuotes(String.valueOf(strDisplayValue));
                    // The JSON is built by concatenation. Value, raw and display text were escaped
                    // just above, so a quote inside them cannot end the string early, and escapeJson
                    // doubles their backslashes, so they read back unchanged.
                    // buildResultLayout and the lists that show displayValue turn &' back into quotes.
                    itemData = "{ \"typeValue\" : \"" + intTypeValue + "\", \"value\" : \"" + escapeJson(strValue) + "\", \"rawValue\" : \"" + escapeJson(strRawValue) + "\", \"valueFormat\" : \"" + intValueFormat + "\", \"favorite\" : \"" + "0" + "\", \"displayValue\" : \"" + escapeJson(strDisplayValue) + "\", \"noteValue\" : \"" + strDetailNote + "\", \"detailNotes\" : \"\"}";


                    boolean canAdd = true;

                    // The two lists are parallel: index j of the dates belongs to index j of the
                    // results. Every removal and insertion below is done on both to keep them
                    // aligned.
                    ArrayList<String> dateStringBarCode = PreferenceStore.getInstance(activity).getStringList("date_list_of_scanned");
                    ArrayList<String> resultStringBarCode = PreferenceStore.getInstance(activity).getStringList("result_list_of_scanned_new");

                    // Stored records are matched by raw value ignoring case. A matching favorite
                    // is reused as this scan's record and blocks a new entry. A matching
                    // non-favorite is removed so the new record replaces it at the top. Stored
                    // "ABC" that is not a favorite plus a scan of "abc" leaves one record, the new
                    // one.
                    if (strRawValue != null) {
                        for (int j = 0; j < resultStringBarCode.size(); j++) {
                            try {
                                JSONObject storedJson = new JSONObject(resultStringBarCode.get(j));
                                // A record without a favorite key throws JSONException and is
                                // skipped by the catch; a favorite value that is not a number
                                // throws NumberFormatException, which is not caught here and
                                // reaches the outer catch.
                                int fav = Integer.parseInt(storedJson.get("favorite").toString());
                                String storedRawValue = getRawValue(resultStringBarCode.get(j));
                                if (storedRawValue != null && strRawValue.equalsIgnoreCase(storedRawValue)) {
                                    if (fav == 1) {
                                        // A favorite entry is reused instead of stored again
                                        itemData = resultStringBarCode.get(j);
                                        canAdd = false;
                                        favorite = 1;
                                    } else {
                                        // The record is removed at index j, and the date at the
                                        // same index goes with it.
                                        resultStringBarCode.remove(j);
                                        dateStringBarCode.remove(j);
                                    }
                                }
                            } catch (JSONException e) {
                                continue;
                            }

                        }
                    }

                    // The session lists receive the record even when it is a reused favorite, so
                    // the result screens still show every barcode of the detection.
                    arraySaveSubText.add(0, itemData);
                    dateSubText.add(0, strDateTime);

                    // Both lists are written back after each barcode, so a later barcode in the
                    // same loop reads the updated history.
                    if (canAdd) {
                        resultStringBarCode.add(0, itemData);
                        dateStringBarCode.add(0, strDateTime);
                        PreferenceStore.getInstance(activity).putStringList("result_list_of_scanned_new", resultStringBarCode);
                        PreferenceStore.getInstance(activity).putStringList("date_list_of_scanned", dateStringBarCode);
                    }
                }


            }
        } catch (Exception ex) {
        }

        // Only single mode counts scans in num_scan_code; multi mode leaves the count unchanged.
        if (!isMulti) {
            int countSession = PreferenceStore.getInstance(activity).getInt("num_scan_code");
            countSession++;
            PreferenceStore.getInstance(activity).putInt(countSession, "num_scan_code");
            // Two or more records open the list screen with the records and their dates. Zero or
            // one record opens the single result built from the variables left by the last barcode
            // in the loop; with zero records itemData is still "".
            if (arraySaveSubText.size() > 1) {


                Intent intent = new Intent(activity, ListResultCodeActivity.class);
                Bundle bundle = new Bundle();


                bundle.putStringArrayList("listResult", arraySaveSubText);
                bundle.putStringArrayList("listDateResult", dateSubText);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                // The timestamp is passed with any "." turned into "/", the form the HistoryItem
                // receives.
                String strTimeStamp = strDateTime.replace(".", "/");
                String strValueFormat = String.valueOf(intValueFormat);

                // favorite is 1 only when the result matched a stored favorite.
                HistoryItem historyItem = new HistoryItem(intTypeValue, strValue, strRawValue, strValueFormat, favorite, strDisplayValue, strDetailNote, strTimeStamp, itemData);
                openScanResult(activity, historyItem);

            }
        } else {
            // In multi mode nothing opens; saver gets the session records and dates, newest first.
            saver.saveScanResults(arraySaveSubText, dateSubText);
        }

    }


    /**
     * Handles a text decoded from an image. The tests run in a fixed order and the first match
     * decides the type: video links, web URLs, vCard or MECARD contacts, tel, mailto or MATMSG,
     * "barcode:", Wi-Fi, SMSTO, geo, then a fallback using the caller's format code. Order
     * matters: a vCard also contains "TEL:", but the contact test comes first, so it stays a
     * contact. The record is stored and shown as in processScanResults, with type used as the
     * value format.
     */
    @SuppressLint("SimpleDateFormat")
    public static void processGalleryImage(GalleryImageActivity context, String barcode, int type) {
        ArrayList<String> arraySaveSubText = new ArrayList<>();
        ArrayList<String> dateSubText = new ArrayList<>();

        String strValue = "";
        String strRawValue = barcode;
        String strDisplayValue = "";
        int intTypeValue;
        String strDetailNote = " ";
        String strPattern;

        DateFormat dateFormat;
        if (Locale.getDefault().equals(Locale.US))
            dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        else
            dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        Calendar cal = Calendar.getInstance();
        String strDateTime = dateFormat.format(cal.getTime());

        // Links that contain one of these two video-site prefixes keep their text unchanged, with
        // no scheme added.
        if (barcode != null && (barcode.contains("https://youtu.be") || barcode.contains("https://www.youtube.com"))) {
            strDetailNote = context.getResources().getString(R.string.text_tab_item_create_url);
            intTypeValue = 8;
            strDisplayValue = barcode;
            strValue = barcode;
        } else if (barcode != null && Patterns.WEB_URL.matcher(barcode).matches()) {
            if (!barcode.startsWith("http://") && !barcode.startsWith("https://"))
                barcode = "http://" + barcode;
            strDetailNote = context.getResources().getString(R.string.text_tab_item_create_url);
            intTypeValue = 8;
            strDisplayValue = barcode;
            strValue = barcode;
        } else if (barcode != null && (barcode.contains("BEGIN:VCARD") || barcode.contains("begin:vcard") || barcode.contains("MECARD") || barcode.contains("mecard"))) {
            String name = " ";
            String organization = " ";
            String title = " ";
            String url = " ";
            String phone = " ";
            String email = " ";
            String address = " ";
            String note = " ";
            // Fields are read in order; reading stops at the first malformed entry
            try {
                // "N:" also matches inside other keys such as "FN:" and "BEGIN:VCARD", and each
                // later match replaces the name. The FN pass that follows therefore decides the
                // name whenever an FN line exists.
                strPattern = "N:(.*)";
                Matcher mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                while (mat.find()) {
                    name = mat.group(1);
                    if (barcode.contains("MECARD") || barcode.contains("mecard")) {
                        name = name.substring(0, name.indexOf(";"));
                    }
                }
                // FN runs after N, so a formatted name overrides the structured one.
                strPattern = "FN:(.*)";
                mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                while (mat.find()) {
                    name = mat.group(1);
                    if (barcode.contains("MECARD") || barcode.contains("mecard")) {
                        name = name.substring(0, name.indexOf(";"));
                    }
                }
                strPattern = "ORG:(.*)";
                mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                while (mat.find()) {
                    organization = mat.group(1);
                    if (barcode.contains("MECARD") || barcode.contains("mecard")) {
                        organization = organization.substring(0, organization.indexOf(";"));
                    }
                }
                strPattern = "TITLE:(.*)";
                mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                while (mat.find()) {
                    title = mat.group(1);
                    if (barcode.contains("MECARD") || barcode.contains("mecard")) {
                        title = title.substring(0, title.indexOf(";"));
                    }
                }
                strPattern = "URL:(.*)";
                mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                while (mat.find()) {
                    url = mat.group(1);
                    if (barcode.contains("MECARD") || barcode.contains("mecard")) {
                        url = url.substring(0, url.indexOf(";"));
                    }
                }
                // vCard contacts collect all phone numbers and address lines, while MECARD keeps
                // only the last match of each field, cut at ";".
                if (barcode.contains("BEGIN:VCARD") || barcode.contains("begin:vcard")) {
                    // ".*:" is greedy up to the last colon on the line, so "TEL;TYPE=CELL:123"
                    // gives "123". Each number is appended on its own line after the leading " ":
                    // two TEL lines give " \n123\n456".
                    strPattern = "TEL.*:(.*)";
                    mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                    phone = " ";
                    while (mat.find()) {
                        phone += "\n" + mat.group(1);
                    }
                    // The email is the last EMAIL line in the text, not the first.
                    strPattern = "EMAIL.*:(.*)";
                    mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                    email = " ";
                    while (mat.find()) {
                        email = mat.group(1);
                    }
                    // Address lines are appended the same way; the ";" parts of an ADR line become
                    // separate lines below.
                    strPattern = "ADR.*:(.*)";
                    mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                    address = " ";
                    while (mat.find()) {
                        address = address + "\n" + mat.group(1);
                    }
                    // Every ";" part, empty ones included, is joined with newlines: " \n;;A;B"
                    // becomes " \n", "", "A" and "B", each followed by a newline.
                    if (address.contains(";")) {
                        String[] arr = address.split(";");
                        address = "";
                        for (String s : arr) {
                            address += s + "\n";
                        }

                    }
                } else {
                    // MECARD fields end at ";"; a field without one makes substring throw and ends
                    // the reading, as the comment above says.
                    strPattern = "TEL:(.*)";
                    mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                    phone = " ";
                    while (mat.find()) {
                        phone = mat.group(1);
                        phone = phone.substring(0, phone.indexOf(";"));
                    }
                    strPattern = "EMAIL:(.*)";
                    mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                    email = " ";
                    while (mat.find()) {
                        email = mat.group(1);
                        email = email.substring(0, email.indexOf(";"));
                    }
                    strPattern = "ADR:(.*)";
                    mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                    address = " ";
                    while (mat.find()) {
                        address = mat.group(1);
                        address = address.substring(0, address.indexOf(";"));
                    }
                }
                strPattern = "NOTE:(.*)";
                mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                while (mat.find()) {
                    note = mat.group(1);
                    if (barcode.contains("MECARD") || barcode.contains("mecard")) {
                        note = note.substring(0, note.indexOf(";"));
                    }
                }
            } catch (Exception ex) {
            }
            // The fields are joined in the order buildResultLayout reads for type 1: name, phone,
            // address, email, organization, url, note, title.
            StringBuilder builder = new StringBuilder();
            builder.append(name);
            builder.append("<,;>");
            builder.append(phone);
            builder.append("<,;>");
            builder.append(address);
            builder.append("<,;>").append(email).append("<,;>").append(organization);
            builder.append("<,;>").append(url).append("<,;>").append(note);
            strValue = builder.append("<,;>").append(title).toString();
            strDisplayValue = name;
            strDetailNote = context.getResources().getString(R.string.text_tab_item_create_contact);
            intTypeValue = 1;
        } else if (barcode != null && (barcode.contains("tel:") || barcode.contains("TEL:")) && !barcode.contains("barcode:")) {
            try {
                strValue = barcode.replace("tel:", "");
                strValue = strValue.replace("TEL:", "");
            } catch (Exception ex) {
            }

            strDisplayValue = strValue;
            strDetailNote = context.getResources().getString(R.string.txt_note_phone);
            intTypeValue = 4;
        } else if (barcode != null && (barcode.contains("mailto:") || barcode.contains("MAILTO:") || barcode.contains("matmsg:") || barcode.contains("MATMSG:"))) {
            String to = " ";
            String body = " ";
            String sub = " ";
            // For mailto only the marker is removed, so any query part such as "?subject=" stays
            // in the recipient and subject keeps its " ".
            if (barcode.contains("mailto:") || barcode.contains("MAILTO:")) {
                try {
                    to = barcode.replace("mailto:", "");
                    to = to.replace("MAILTO:", "");
                } catch (Exception ex) {
                }

            } else {
                // Fields are read in order; reading stops at the first malformed entry
                try {
                    strPattern = "to:(.*)";
                    Matcher mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                    to = " ";
                    while (mat.find()) {
                        to = mat.group(1);
                        to = to.substring(0, to.indexOf(";"));
                    }
                    strPattern = "sub:(.*)";
                    mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                    sub = " ";
                    while (mat.find()) {
                        sub = mat.group(1);
                        sub = sub.substring(0, sub.indexOf(";"));
                    }

                    // (.*) does not cross line breaks, so newlines are turned into spaces to let a
                    // multi-line body be read up to its ";".
                    barcode = barcode.replace("\n", " ");
                    strPattern = "body:(.*)";
                    mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                    body = " ";
                    while (mat.find()) {
                        body = mat.group(1);
                        body = body.substring(0, body.indexOf(";"));
                    }
                } catch (Exception ex) {
                }
            }
            // The body is the last field, and " " keeps it from being dropped when the value is
            // split.
            if (isBlank(body)) body = " ";

            strValue = to + "<,;>" + sub + "<,;>" + body;

            strDisplayValue = to;
            strDetailNote = context.getResources().getString(R.string.text_tab_item_create_email);
            intTypeValue = 2;
        } else if (barcode != null && barcode.contains("barcode:")) {
            strValue = barcode.replace("barcode:", "");
            strDisplayValue = barcode.replace("barcode:", "");
            strDetailNote = context.getResources().getString(R.string.result_barcode);
            intTypeValue = 5;
        } else if (barcode != null && (barcode.contains("WIFI:") || barcode.contains("wifi:"))) {
            // The patterns are case-insensitive and the last match wins, so a field letter
            // followed by ":" elsewhere in the text can replace a value. A field without ";"
            // throws and keeps the values read before it.
            strPattern = "s:(.*)";
            String ssid = " ";
            String security = " ";
            String password = " ";
            try {
                Matcher mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                while (mat.find()) {
                    ssid = mat.group(1);
                    ssid = ssid.substring(0, ssid.indexOf(";"));
                }
                strPattern = "t:(.*)";
                mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                while (mat.find()) {
                    security = mat.group(1);
                    security = security.substring(0, security.indexOf(";"));
                }

                strPattern = "p:(.*)";
                mat = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE).matcher(barcode);
                while (mat.find()) {
                    password = mat.group(1);
                    password = password.substring(0, password.indexOf(";"));
                }
            } catch (Exception ex) {
            }

            // The T field names the security as the Wi-Fi QR format writes it: WPA (or WPA2...), WEP,
            // or anything else (nopass) for None.
            strValue = ssid + "<,;>" + password + "<,;>"
                    + (security.toUpperCase().startsWith("WPA") ? "WPA" : security.equalsIgnoreCase("WEP") ? "WEP" : "None");
            strDisplayValue = ssid;
            strDetailNote = context.getResources().getString(R.string.result_wifi);
            intTypeValue = 9;
        } else if (barcode != null && (barcode.contains("SMSTO:") || barcode.contains("smsto:"))) {
            String to = " ";
            String body = " ";
            try {
                // Both spellings of the marker are removed, wherever they stand in the text.
                barcode = barcode.replace("SMSTO:", "").replace("smsto:", "");
                to = barcode;
            } catch (Exception ex) {
            }

            // body starts as " ", which isBlank treats as empty, so the first part after the
            // number replaces it instead of being appended.
            if (barcode.contains(":")) {
                String[] arr = barcode.split(":");
                to = arr[0];
                if (arr.length > 1) {
                    for (int i = 1; i < arr.length; i++) {
                        if (isBlank(body)) {
                            body = arr[i];
                        } else {
                            body += ":" + arr[i];
                        }
                    }

                }
            }

            strValue = to + "<,;>" + body;
            strDisplayValue = to;
            strDetailNote = context.getResources().getString(R.string.text_tab_item_create_message);
            intTypeValue = 6;
        } else if (barcode != null && (barcode.contains("GEO:") || barcode.contains("geo:"))) {
            String coordinates = "";
            try {
                coordinates = barcode.replace("GEO:", "");
                coordinates = coordinates.replace("geo:", "");
            } catch (Exception ex) {
            }

            Double lat = 0.0;
            Double lng = 0.0;
            try {
                // Only the first two parts are used; parts past index 1 parse split[1] again.
                String[] split = coordinates.split(",");
                for (int i = 0; i < split.length; i++) {
                    if (i == 0) {
                        lat = Double.parseDouble(split[0]);
                    }
                    if (i > 0) {
                        lng = Double.parseDouble(split[1]);
                    }
                }
            } catch (Exception e) {
            }


            strValue = lat + "<,;>" + lng;
            strDisplayValue = lat + " - " + lng;
            strDetailNote = context.getResources().getString(R.string.result_geo);
            intTypeValue = 10;
        } else {
            // For a URL the raw value is normalised with a scheme, and the value and display text
            // take that form below.
            if (AppUtils.isUrl(barcode)) {
                strDetailNote = context.getResources().getString(R.string.text_tab_item_create_url);
                intTypeValue = 8;
                strRawValue = String.valueOf(AppUtils.toUri(barcode));
            } else if (type == 128) {
                strDetailNote = context.getResources().getString(R.string.result_barcode);
                intTypeValue = 5;
            } else {
                if (type == 1 || type == 2 || type == 4 || type == 8) {
                    strDetailNote = context.getResources().getString(R.string.barcode);
                } else {
                    strDetailNote = context.getResources().getString(R.string.txt_note_document);
                }
                intTypeValue = 7;
            }
            strDisplayValue = strRawValue;
            strValue = strRawValue;
        }

        int favorite = 0;
        String itemData = "";
        // Unlike processScanResults, both the value and the raw value must have text. Otherwise
        // nothing is stored, itemData stays "", and the result still opens below.
        if (!isBlank(strValue) && !isBlank(strRawValue)) {
            strValue = escapeQuotes(strValue);
            strRawValue = escapeQuotes(strRawValue);
            strDisplayValue = escapeQuotes(String.valueOf(strDisplayValue));
            // The caller's type is stored as valueFormat.
            itemData = "{ \"typeValue\" : \"" + intTypeValue + "\", \"value\" : \"" + escapeJson(strValue) + "\", \"rawValue\" : \"" + escapeJson(strRawValue) + "\", \"valueFormat\" : \"" + type + "\", \"favorite\" : \"" + "0" + "\", \"displayValue\" : \"" + escapeJson(strDisplayValue) + "\", \"noteValue\" : \"" + strDetailNote + "\", \"detailNotes\" : \"\"}";
            ArrayList<String> dateStringBarCode = PreferenceStore.getInstance(context).getStringList("date_list_of_scanned");
            ArrayList<String> resultStringBarCode = PreferenceStore.getInstance(context).getStringList("result_list_of_scanned_new");

            boolean canAdd = true;

            // The duplicate rule is the same as in processScanResults: a matching favorite is
            // reused, other matches are removed from both parallel lists.
            if (strRawValue != null) {
                for (int j = 0; j < resultStringBarCode.size(); j++) {
                    try {
                        JSONObject jsonObject = new JSONObject(resultStringBarCode.get(j));
                        int fav = Integer.parseInt(jsonObject.get("favorite").toString());
                        String storedRawValue = getRawValue(resultStringBarCode.get(j));
                        if (storedRawValue != null && strRawValue.equalsIgnoreCase(storedRawValue)) {
                            if (fav == 1) {
                                // A favorite entry is reused instead of stored again
                                itemData = resultStringBarCode.get(j);
                                canAdd = false;
                                favorite = 1;
                            } else {
                                resultStringBarCode.remove(j);
                                dateStringBarCode.remove(j);
                            }
                        }
                    } catch (JSONException e) {
                        continue;
                    }

                }
            }


            // This call adds at most one record, which goes first in the session list.
            arraySaveSubText.add(0, itemData);
            dateSubText.add(0, strDateTime);

            if (canAdd) {
                resultStringBarCode.add(0, itemData);
                dateStringBarCode.add(0, strDateTime);
                PreferenceStore.getInstance(context).putStringList("result_list_of_scanned_new", resultStringBarCode);
                PreferenceStore.getInstance(context).putStringList("date_list_of_scanned", dateStringBarCode);
            }
        }

        if (arraySaveSubText.size() > 1) {
            Intent intent = new Intent(context, ListResultCodeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("listResult", arraySaveSubText);
            bundle.putStringArrayList("listDateResult", dateSubText);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            String strTimeStamp = strDateTime.replace(".", "/");
            // valueFormat is the type argument, and favorite is 1 only when a stored favorite was
            // reused.
            HistoryItem historyItem = new HistoryItem(intTypeValue, strValue, strRawValue, String.valueOf(type), favorite, strDisplayValue, strDetailNote, strTimeStamp, itemData);
            openScanResult(context, historyItem);
            return;
        }
    }

    /**
     * Returns a lower-case two-letter country code. The SIM country comes first. CDMA phones then
     * map the home operator's first three digits, and other phones use the network country. The
     * configured locale's country follows, and "us" is the last resort. A home operator starting
     * with 310, for example, gives "us".
     */
    public static String getCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            String simDeviceCountryCode = manager.getSimCountryIso();
            // Only a two-letter value is accepted at each step; an empty or longer value moves on
            // to the next source.
            if (simDeviceCountryCode != null && simDeviceCountryCode.length() == 2) { // SIM country code is available
                return simDeviceCountryCode.toLowerCase();
            }
            String countryCode = null;
            // On CDMA phones the network country is never asked; an operator prefix not in the
            // table leaves countryCode null and moves on to the locale.
            if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                // CDMA devices: map the home operator's mobile country code
                try {
                    // SystemProperties is reached through reflection, and each reflection or
                    // parsing failure is caught by one of the handlers below, leaving countryCode
                    // null.
                    Class<?> systemClass = Class.forName("android.os.SystemProperties");
                    Method method = systemClass.getMethod("get", String.class);
                    String homeOperator = (String) method.invoke(systemClass, "ro.cdma.home.operator.numeric");
                    // A property shorter than three characters throws
                    // StringIndexOutOfBoundsException and a missing one NullPointerException; both
                    // are caught below.
                    switch (Integer.parseInt(homeOperator.substring(0, 3))) {
                        case 330:
                            countryCode = "PR";
                            break;
                        case 310:
                        case 311:
                        case 312:
                        case 316:
                            countryCode = "US";
                            break;
                        case 634:
                            countryCode = "SD";
                            break;
                        case 455:
                            countryCode = "MO";
                            break;
                        case 450:
                            countryCode = "KR";
                            break;
                        case 460:
                            countryCode = "CN";
                            break;
                        case 247:
                            countryCode = "LV";
                            break;
                        case 255:
                            countryCode = "UA";
                            break;
                        case 232:
                            countryCode = "AT";
                            break;
                        case 262:
                            countryCode = "DE";
                            break;
                        case 204:
                            countryCode = "NL";
                            break;
                        case 414:
                            countryCode = "MM";
                            break;
                        case 434:
                            countryCode = "UZ";
                            break;
                        case 283:
                            countryCode = "AM";
                            break;
                        case 619:
                            countryCode = "SL";
                            break;
                    }
                } catch (ClassNotFoundException ignored) {
                } catch (NoSuchMethodException ignored) {
                } catch (IllegalAccessException ignored) {
                } catch (InvocationTargetException ignored) {
                } catch (NullPointerException ignored) {
                } catch (StringIndexOutOfBoundsException ignored) {
                } catch (NumberFormatException ignored) {
                }
            } else {
                // On GSM and other non-CDMA phones the registered network's country is used.
                countryCode = manager.getNetworkCountryIso();
            }
            // The code is lower-cased, so the mixed-case table above still yields codes like the
            // SIM branch.
            if (countryCode != null && countryCode.length() == 2)
                return countryCode.toLowerCase();
        }
        // From N on the first of the configured locales is used; earlier releases read the single
        // locale field.
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        String countryCodeValue;
        if (sdkVersion >= android.os.Build.VERSION_CODES.N) {
            countryCodeValue = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            countryCodeValue = context.getResources().getConfiguration().locale.getCountry();
        }
        if (countryCodeValue != null && countryCodeValue.length() == 2)
            return countryCodeValue.toLowerCase();
        // Reached when no source gave a two-letter code.
        return "us";
    }

    /**
     * Leaves the app in a clean state and goes to the home screen. It resets the static ad and
     * launch state, clears the continuous-scan lists when that mode is on, and sets the view
     * finder frame values back to -1. It then finishes every activity in the task and starts the
     * launcher.
     */
    public static void exitApp(Activity context) {
        try {
            initFirstLaunchDate(context);
        } catch (Exception ignored) {
        }
        // The lists for continuous scanning are cleared only when that mode is on; the normal
        // history lists are left as they are.
        if (PreferenceStore.getInstance(context).getBoolean("is_scan_continuously", false)) {
            PreferenceStore.getInstance(context).putStringList("many_result_list_of_scanned", null);
            PreferenceStore.getInstance(context).putStringList("many_date_list_of_scanned", null);
        }
        try {
            // The frame edges are static fields of ViewFinderView, so they would otherwise outlive
            // the activities and be reused on the next start in the same process.
            ViewFinderView.framingLeft = -1;
            ViewFinderView.framingTop = -1;
            ViewFinderView.framingRight = -1;
            ViewFinderView.framingBottom = -1;
        } catch (NullPointerException e) {
        }

        try {
            // finishAffinity closes this task's activities; the HOME intent needs
            // FLAG_ACTIVITY_NEW_TASK because it starts a separate task.
            context.finishAffinity();

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
        }

    }


    /**
     * Stores the current time in milliseconds as QRScannerApplication.firstLaunchTime and sets
     * AdManager's shownCount to 0. It ends with both AdManager.instance and
     * ConsentManager.instance set to null.
     */
    private static void initFirstLaunchDate(Activity context) {
        try {
            // Calendar's current time in epoch milliseconds, the same value
            // System.currentTimeMillis would give.
            QRScannerApplication.firstLaunchTime = Calendar.getInstance().getTime().getTime();

            AdManager.getInstance(context).shownCount = 0;
            AdManager.getInstance(context);
            // After the reset above, the singleton field is cleared.
            if (AdManager.instance != null) {
                AdManager.instance = null;
            }
            // A ConsentManager is created when none exists and is cleared again by the next test,
            // so either way the field ends as null.
            if (ConsentManager.instance == null) {
                ConsentManager.instance = new ConsentManager(context);
            }
            if (ConsentManager.instance != null) {
                ConsentManager.instance = null;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Compares the display's real height with the bottom of the window's visible frame; any
     * difference gives true. With a real height of 2400 and a frame bottom of 2274 it returns
     * true, and the dialog pads by the platform's navigation bar height.
     */
    public static boolean hasNavigationBar(MainActivity context) {
        Rect rect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = context.getWindowManager().getDefaultDisplay();
        display.getRealMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        // top plus height is the frame's bottom edge in screen pixels.
        int realHeight = rect.top + rect.height();
        return usableHeight != realHeight;
    }

    @SuppressLint("QueryPermissionsNeeded")
    public static void openStoreListing(AppCompatActivity activity) {
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        // With no app able to show the link, ActivityNotFoundException is swallowed and nothing
        // happens.
        try {
            activity.startActivity(storeIntent);


        } catch (ActivityNotFoundException ex1) {

        }
    }


    /**
     * Parses timestamps written by the scan methods, using the same locale rule: month first under
     * the US locale, day first otherwise. A string that does not parse gives Date(0), the epoch,
     * so callers see a very old date instead of an exception.
     */
    public static Date parseDate(String strDate) {
        DateFormat df;
        if (Locale.getDefault().equals(Locale.US))
            df = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        else
            df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        // A string written under one locale and read under the other parses with day and month
        // swapped, or fails and gives the epoch.
        try {
            return df.parse(strDate);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    /**
     * Multiplies dp by the display density and truncates: 25 dp at density 2.75 is 68.75, which
     * gives 68.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources()
                .getDisplayMetrics()
                .density;
        return (int) (dp * density);
    }


    /**
     * Opens the configured search engine in any browser. With isEncode the query is HTML-decoded
     * and URL-encoded first; without it, it is used as given. Any failure, such as no app to
     * handle the link, shows the "No browsers found" toast.
     */
    public static void searchWeb(AppCompatActivity context, String query, boolean isEncode) {
        try {
            String result;
            // HTML entities are decoded first, then the text is URL-encoded as UTF-8. "a &amp; b"
            // becomes "a+%26+b".
            if (isEncode) {
                result = URLEncoder.encode(Html.fromHtml(query).toString(), "UTF-8");
            } else {
                result = query;
            }

            // The engine codes are the same as in openScanResult: 1 to 5 pick a prefix and any
            // other value uses the default.
            int searchEngine = PreferenceStore.getInstance(context).getInt("search_engine");
            StringBuilder builder;
            switch (searchEngine) {
                case 5:
                    builder = new StringBuilder("http://yandex.com/search/?text=");
                    break;
                case 4:
                    builder = new StringBuilder("http://www.ecosia.org/search?q=");
                    break;
                case 3:
                    builder = new StringBuilder("http://duckduckgo.com/?q=");
                    break;
                case 2:
                    builder = new StringBuilder("http://search.yahoo.com/search?q=");
                    break;
                case 1:
                    builder = new StringBuilder("http://www.bing.com/search?q=");
                    break;
                default:
                    builder = new StringBuilder("http://www.google.com/search?q=");
                    break;
            }
            // The prefixes end with the query parameter, so the query is appended directly without
            // a separator.
            builder.append(result);
            String link = builder.toString();
            Uri uri = Uri.parse(link);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(launchBrowser);
        } catch (Exception ex) {
            Toast.makeText(context.getApplicationContext(), "No browsers found", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Does nothing for a null URI. data is the MIME type given to the share intent, and a failure
     * is only printed.
     */
    public static void shareUri(Activity activity, Uri contentUri, String data) {
        if (contentUri != null) {
            try {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // The read grant lets the app picked in the chooser open the provider URI without
                // holding storage permission.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setDataAndType(contentUri, data);

                // The URI goes both in the data and in EXTRA_STREAM, since receivers of SEND read
                // the stream extra.
                share.putExtra(Intent.EXTRA_STREAM, contentUri);
                activity.startActivity(Intent.createChooser(share, "Choose an app"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shows the settings prompt at screen width minus dimen_30. With isHaveCrashIssue its title
     * and text change to the memory access texts. Cancel gets the finish flag, and the settings
     * button has a gradient built from the theme colours.
     */
    public static void showPermissionDialog(AppCompatActivity activity, boolean isFinishActivity, boolean isHaveCrashIssue) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_permission_setting, null);
        int padding = (int) activity.getResources().getDimension(R.dimen.dimen_30);
        int w = AppUtils.getScreenWidth(activity) - padding;
        dialog.setContentView(view, new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The layout's default texts stay unless this flag is set.
        if (isHaveCrashIssue) {
            TextView txtTitle = (TextView) view.findViewById(R.id.title_permission);
            TextView txtContent = (TextView) view.findViewById(R.id.content);
            txtTitle.setText(R.string.memory_access);
            txtContent.setText(R.string.memory_access_guide);
        }

        Button cancel = (Button) view.findViewById(R.id.cancel);
        // isFinishActivity goes to the cancel listener, which receives the dialog and activity
        // with it.
        cancel.setOnClickListener(new DismissFinishClickListener(dialog, isFinishActivity, activity));


        Button gotoSetting = (Button) view.findViewById(R.id.gotoSetting);

        // getThemeGradientColors must return at least two colours; the first two become the left
        // and right ends of the gradient.
        int[] gradientColors = ResultHelper.getThemeGradientColors(activity);
        Drawable gd = createGradientBackground(activity, gradientColors[0], gradientColors[1]);
        gotoSetting.setBackground(gd);
        gotoSetting.setOnClickListener(new SmsFilterOrSettingsClick(dialog, activity, 1));
        // The dialog cannot be dismissed by back or an outside touch; only its two buttons close
        // it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Opens the system contact editor filled with the non-blank fields, with request code 100 for
     * the activity result. The scan methods fill missing contact parts with " ", which isBlank
     * treats as empty, so those extras are left out. Any exception, such as no contacts app, is
     * swallowed.
     */
    public static void insertContact(ResultScanActivity context, String name, String phone, String email, String website, String organization, String address, String note, String title) {
        try {
            Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);


            // Each extra is set only when the field has text, so the editor shows empty fields
            // instead of spaces.
            if (!isBlank(name)) {
                intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
            }

            if (!isBlank(phone)) {
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
            }

            if (!isBlank(email)) {
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
            }

            // The website has no extra of its own here and goes into NOTES.
            if (!isBlank(website)) {
                intent.putExtra(ContactsContract.Intents.Insert.NOTES, website);
            }

            if (!isBlank(organization)) {
                intent.putExtra(ContactsContract.Intents.Insert.COMPANY, organization);
            }

            if (!isBlank(address)) {
                intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);
            }

            if (!isBlank(title)) {
                intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, title);
            }

            // NOTES can be set only once, so a note replaces the website extra with both joined:
            // website "w" and note "n" give "w\nn".
            if (!isBlank(note)) {
                intent.putExtra(ContactsContract.Intents.Insert.NOTES, isBlank(website) ? note : website + "\n" + note);
            }

            // The result comes back to ResultScanActivity's onActivityResult with request code
            // 100.
            context.startActivityForResult(intent, 100);
        } catch (Exception ignored) {

        }
    }


    /**
     * Opens the calendar insert screen with title, description and begin and end times. Each time
     * is parsed as date and time, or failing that as date only. If both fail, the ParseException
     * is thrown to the caller. A blank start uses the current time, and a blank end equals the
     * start.
     */
    public static void insertCalendarEvent(ResultScanActivity context, String title, String description, String strFrom, String strTo) throws ParseException {
        final String CALENDAR_EVENT_DESCRIPTION = "description";
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType("vnd.android.cursor.item/event");

        Calendar calFrom = Calendar.getInstance();
        // The pattern has no 'Z'. DateFormat.parse does not need to use the whole text, so a
        // trailing "Z" is ignored and the time zone set below decides how the time is read.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
        SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyyMMdd");
        if (!isBlank(strFrom)) {
            // A trailing "Z" marks a UTC time; any other time is local.
            dateTimeFormat.setTimeZone(strFrom.endsWith("Z") ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
            try {
                // A time with a trailing Z is read in UTC, any other in the device time zone.
                Date fromDate = dateTimeFormat.parse(strFrom);
                if (fromDate != null) {
                    calFrom.setTime(fromDate);
                }
            } catch (ParseException ex1) {
                // The date-only format keeps the default time zone, so an all-day value starts at
                // local midnight.
                Date fromDate = dateOnlyFormat.parse(strFrom);
                if (fromDate != null) {
                    calFrom.setTime(fromDate);
                }
            }
        }
        // The begin time is copied into the intent here, before calTo, which is the same Calendar
        // object, is changed, so the begin extra keeps its value.
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calFrom.getTimeInMillis());

        // The end time starts from the begin time when no end is given
        Calendar calTo = calFrom;
        // The end uses the same formatter; its time zone is set again from the end string's own
        // suffix.
        if (!isBlank(strTo)) {
            dateTimeFormat.setTimeZone(strTo.endsWith("Z") ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
            try {
                Date toDate = dateTimeFormat.parse(strTo);
                if (toDate != null) {
                    calTo.setTime(toDate);
                }
            } catch (ParseException ex1) {
                Date toDate = dateOnlyFormat.parse(strTo);
                if (toDate != null) {
                    calTo.setTime(toDate);
                }
            }
        }

        // The "description" key is the name of the event description column in
        // CalendarContract.Events.
        intent.putExtra(CALENDAR_EVENT_DESCRIPTION, description);
        // With no end given, calTo still holds the begin time, so the event has zero length.
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calTo.getTimeInMillis());
        intent.putExtra(CalendarContract.Events.TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Opens the dialer with the number filled in; ACTION_DIAL does not place the call and needs no
     * call permission. Failures are swallowed.
     */
    public static void dialPhone(AppCompatActivity context, String phone) {
        try {
            // fromParts encodes the number as the URI part, so characters such as # survive
            // instead of being read as a URI fragment.
            Intent sendIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
            context.startActivity(sendIntent);
        } catch (Exception ignored) {

        }
    }

    /**
     * Opens a mail composer through a chooser with recipient, subject and body as extras. Failures
     * are swallowed.
     */
    public static void sendEmail(ResultScanActivity context, String to, String sub, String body) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // EXTRA_EMAIL takes an array, so the single recipient is wrapped in one.
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
            intent.putExtra(Intent.EXTRA_SUBJECT, sub);
            intent.putExtra(Intent.EXTRA_TEXT, body);

            // The bare "mailto:" data limits matches to mail apps; the recipient travels only in
            // the extra.
            intent.setData(Uri.parse("mailto:"));
            // The intent is limited to the one mail app package named in the code before the
            // chooser is built.
            intent.setPackage("com.google.android.gm");
            context.startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (Exception ignored) {

        }
    }


    /**
     * Opens the messaging app with the number in the URI and the text in the sms_body extra. Any
     * exception shows the "Unknown error" toast.
     */
    public static void sendSms(ResultScanActivity context, String to, String sms) {
        try {
            // The number is appended without encoding, so characters such as spaces are left as
            // they are in the URI.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + to));
            intent.putExtra("sms_body", sms);
            context.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(context.getApplicationContext(), "Unknown error", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Looks up the barcode number in the OriginProduct array, whose entries read "start,end,name";
     * the first range that contains it wins. With "300,379,X", a barcode "350" gives "X". A value
     * that does not fit an int, such as a 13-digit code, throws NumberFormatException and gives
     * "Unknown", as does an entry that does not parse or a number outside every range.
     */
    public static String getOriginCountry(Activity activity, String barcode) {
        try {
            // parseInt accepts at most ten digits and values up to 2147483647; larger codes end in
            // the catch.
            int bars = Integer.parseInt(barcode);

            for (String info : activity.getResources().
                    getStringArray(R.array.OriginProduct)) {
                // Each entry needs at least three parts; a shorter one throws
                // ArrayIndexOutOfBoundsException and ends the whole search with "Unknown".
                String[] infos = info.split(",");
                int start = Integer.parseInt(infos[0]);
                int end = Integer.parseInt(infos[1]);
                // The range is inclusive at both ends.
                if (start <= bars && bars <= end) {
                    return infos[2];
                }
            }
        } catch (Exception ignored) {

        }
        // Also the result when the array is empty.
        return "Unknown";
    }

    /**
     * Returns false for null or empty text. A text accepted by the platform WEB_URL pattern is a
     * URL. Otherwise an http or https text that java.net.URL can parse also counts.
     */
    public static boolean isUrl(CharSequence strValue) {
        if (TextUtils.isEmpty(strValue)) {
            return false;
        }
        boolean isMatch = Patterns.WEB_URL.matcher(strValue).matches();

        if (!isMatch) {
            String url = strValue + "";
            // isNetworkUrl accepts only the http and https prefixes, so other schemes such as ftp
            // are still rejected here.
            if (URLUtil.isNetworkUrl(url)) {
                try {
                    new URL(url);
                    isMatch = true;
                } catch (Exception e) {

                }
            }
        }
        return isMatch;
    }


    public static Uri toUri(String value) {
        Uri uri = Uri.parse(value);
        // The Uri parsed above is thrown away in this case and a new one is parsed with the
        // prefix.
        if (!value.startsWith("http://") && !value.startsWith("https://"))
            return Uri.parse("http://" + value);
        return uri;
    }

    /**
     * Maps the format codes used in this app to names; any other code, including the -1 stored for
     * unknown formats, gives "UNKNOWN".
     */
    public static String barcodeFormatName(int format) {
        switch (format) {
            case 256:
                return "QR_CODE";
            case 2048:
                return "PDF_417";
            case 4096:
                return "AZTEC";
            case 8:
                return "CODABAR";
            case 2:
                return "CODE_39";
            case 4:
                return "CODE_93";
            case 1:
                return "CODE_128";
            case 16:
                return "DATA_MATRIX";
            case 64:
                return "EAN_8";
            case 32:
                return "EAN_13";
            case 128:
                return "ITF";
            case 512:
                return "UPC_A";
            case 1024:
                return "UPC_E";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * The inverse of barcodeFormatName for the thirteen names:
     * barcodeFormatFromName(barcodeFormatName(f)) returns f for each of their codes. A null name
     * throws NullPointerException from the switch on String.
     */
    public static int barcodeFormatFromName(String name) {
        switch (name) {
            case "QR_CODE":
                return 256;
            case "PDF_417":
                return 2048;
            case "AZTEC":
                return 4096;
            case "CODABAR":
                return 8;
            case "CODE_39":
                return 2;
            case "CODE_93":
                return 4;
            case "CODE_128":
                return 1;
            case "DATA_MATRIX":
                return 16;
            case "EAN_8":
                return 64;
            case "EAN_13":
                return 32;
            case "ITF":
                return 128;
            case "UPC_A":
                return 512;
            case "UPC_E":
                return 1024;
        }
        // Unknown names, including "UNKNOWN" itself, return -1, the same value the scan methods
        // store for unknown formats.
        return -1;
    }


    @SuppressLint("WrongConstant")
    public static GradientDrawable createGradientBackground(AppCompatActivity context, int color1, int color2) {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{color1, color2});
        // The stroke width is in pixels, not dp, so it looks thinner on dense screens.
        int strokeWidth = 2;
        int strokeColor = context.getResources().getColor(R.color.white);
        gd.setStroke(strokeWidth, strokeColor);
        gd.setCornerRadius(2.131166E9f);
        return gd;
    }

    /**
     * null, "" and whitespace-only text all count as blank, including the " " placeholders the
     * scan methods put in missing fields.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Replaces each double quote with &' so the value can sit inside the hand-built JSON records;
     * buildResultLayout turns &' back into quotes. a"b becomes a&'b. s must not be null. The
     * pattern and replacement hold no regex or group characters, so both are taken literally.
     */
    public static String escapeQuotes(String s) {
        return s.replaceAll("\"", "&'");
    }

    /**
     * The text of a JSON string value in a scan record built by concatenation: quotes take the &'
     * form of escapeQuotes and backslashes are doubled, so the value reads back as that text.
     * null gives "null", as concatenation does.
     */
    public static String escapeJson(String s) {
        return escapeQuotes(String.valueOf(s)).replace("\\", "\\\\");
    }

    /**
     * Reads the colorAccent attribute of the context's current theme and returns 0 when the theme
     * does not set it.
     */
    public static int getAccentColor(Context context) {
        TypedValue typedValue = new TypedValue();
        int[] attrs = new int[]{com.karumi.dexter.R.attr.colorAccent};
        // typedValue was never filled, so its data is 0, and a resource id of 0 makes
        // obtainStyledAttributes read from the theme itself. The array is recycled right after
        // reading because TypedArray instances are pooled.
        TypedArray arr = context.obtainStyledAttributes(typedValue.data, attrs);
        int accentColor = arr.getColor(0, 0);
        arr.recycle();
        return accentColor;
    }

    /**
     * Returns the platform status_bar_height dimension in pixels, or 0 when the resource is not
     * found.
     */
    public static int getStatusBarHeight(AppCompatActivity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * A full-width layout size with the height of the status bar, for a view that fills the space
     * behind it.
     */
    public static ViewGroup.LayoutParams getStatusBarLayoutParams(AppCompatActivity activity) {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
    }

    /**
     * Returns the rawValue field of a stored JSON record as a string, or null when the text is not
     * valid JSON or has no rawValue key, since JSONObject.get throws JSONException for a missing
     * key. The duplicate checks in both scan methods rely on the null to skip such records.
     */
    public static String getRawValue(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String str = jsonObject.get("rawValue").toString();
            return str;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns the usable window width in pixels.
     */
    public static int getScreenWidth(Activity context) {
        int screenWidth = 0;
        // Before R the default display's metrics are read; from R on the current window bounds are
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;
        } else {
            WindowMetrics windowMetrics = context.getWindowManager().getCurrentWindowMetrics();
            // System bar insets are taken ignoring visibility, so hidden bars are still
            // subtracted: 2400 px bounds with a 126 px bar on the right give 2274.
            Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            Rect bounds = windowMetrics.getBounds();
            screenWidth = bounds.width() - insets.left - insets.right;
        }
        return screenWidth;
    }

    /**
     * A marker interface with no members.
     */
    public static interface ScanMarker {

    }

    /**
     * Returns the text of the first clipboard item, or "" when there is no clip or the item has no
     * text, since each of those throws inside the try.
     */
    public static String getClipboardText(MainActivity context) {
        String strClipboard = "";
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // getPrimaryClip can return null, and getText is null for items that are not text;
            // both cases end in the catch with "".
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);

            // Gets the clipboard as text.
            strClipboard = item.getText().toString();
        } catch (Exception ignored) {

        }
        return strClipboard;
    }

    /**
     * Reads the first line of /proc/meminfo, which on Linux is MemTotal in kB, and converts it to
     * MB: 4096000 kB gives 4000.0. An IOException returns 0.
     */
    public static double getTotalMemoryMb() {
        double ram;

        try {
            // The file is closed after the read on the normal path; an IOException thrown by
            // readLine skips that close.
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String firstLine = reader.readLine();

            // Get the Number value from the string
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(firstLine);
            String value = "";
            // The last group of digits on the line is kept. If the line has no digits, value stays
            // "" and parseDouble throws NumberFormatException, which is not caught here.
            while (m.find()) {
                value = m.group(1);
            }
            reader.close();

            // Stays in kB until the division below.
            ram = Double.parseDouble(value);


            // total Memory
            ram = ram / 1024;  // In MB
        } catch (IOException ex) {
            // Only read failures are caught here; the method then reports 0 MB.
            ex.printStackTrace();
            ram = 0;
        }
        return ram;
    }
}
