/*
 * Shared helpers for the scan history and result screens. parseResult turns history JSON strings
 * into HistoryItem objects, and buildResultList groups those into a sectioned list with
 * HistoryHeader rows. Several methods read the "color_primary_state" preference, 0 to 5, to pick a
 * matching colour, drawable, style, gradient pair or background. For any other value they fall
 * back to the first theme, except the gradient pair and the backgrounds, which get nothing. The
 * remaining methods start the result screen, set window flags, tint compound drawables and show
 * centred toasts.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PreferenceStore;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.ResultCreateActivity;

public final class ResultHelper {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static ResultHelper instance;

    public static ResultHelper getInstance() {
        if (instance == null) {
            instance = new ResultHelper();
        }
        return instance;
    }

    /**
     * resultStrings and dates are parallel lists, where index i of each describes the same scan.
     * An empty filterFormats keeps every item. Otherwise it holds type numbers as strings, which
     * are compared with String.valueOf(typeValue).
     */
    public static ArrayList<Object> buildResultList(Context context, ArrayList<String> resultStrings, ArrayList<String> dates, List<String> filterFormats) {
        ArrayList<Object> items = new ArrayList<>();
        // Returns early only when both lists are empty.
        if (resultStrings.size() == 0 && dates.size() == 0) {
            return items;
        }
        ArrayList<Object> pinnedList = new ArrayList<>();
        ArrayList<Object> scanListLimit = new ArrayList<>();
        ArrayList<Object> scanListNoLimit = new ArrayList<>();
        try {
            // Any exception stops the loop, for example dates being shorter than resultStrings or
            // a null item from parseResult. Items grouped before the exception are still returned.
            for (int i = 0; i < resultStrings.size(); i++) {
                HistoryItem historyItem = ResultHelper.parseResult(resultStrings.get(i), dates.get(i));
                if (filterFormats.size() > 0) {
                    if (!filterFormats.contains(String.valueOf(historyItem.typeValue))) {
                        continue;
                    }
                }
                // Favourites go to the pinned group. Of the other items that pass the filter, the
                // first five go to the second group and all later ones go to the third.
                if (historyItem.favorite == 1) {
                    pinnedList.add(historyItem);
                } else if (scanListLimit.size() < 5) {
                    scanListLimit.add(historyItem);
                } else {
                    scanListNoLimit.add(historyItem);
                }
            }
        } catch (Exception exception) {
        }
        // Groups are prepended from last to first, so the result reads header 1, pinned items,
        // header 2, the first five, header 3, the rest. For one favourite and seven other items,
        // that is 11 entries: H1, fav, H2, five items, H3, two items. A group with no items gets
        // no header.
        if (scanListNoLimit.size() > 0) {
            items.addAll(0, scanListNoLimit);
            items.add(0, new HistoryHeader(context.getString(R.string.title_list_history_scan_3)));
        }
        if (scanListLimit.size() > 0) {
            items.addAll(0, scanListLimit);
            items.add(0, new HistoryHeader(context.getString(R.string.title_list_history_scan_2)));
        }
        if (pinnedList.size() > 0) {
            items.addAll(0, pinnedList);
            items.add(0, new HistoryHeader(context.getString(R.string.title_list_history_scan_1)));
        }
        return items;
    }

    /**
     * Returns null when date is null, because date.replace then throws a NullPointerException that
     * is caught below.
     */
    public static HistoryItem parseResult(String result, String date) {
        HistoryItem historyItem = null;
        try {
            int type = 0;
            String value = "";
            String rawValue = "";
            String valueFormat = "";
            int favorite = 0;
            String displayValue = "";
            String noteValue = "";
            // Fields are read in order; once one is missing, the remaining ones keep their defaults
            try {
                JSONObject jsonObject = new JSONObject(result);
                value = jsonObject.get("value").toString();
                rawValue = jsonObject.get("rawValue").toString();
                // A non-numeric typeValue or favorite throws NumberFormatException, which neither
                // catch handles, so it reaches the caller.
                type = Integer.parseInt(jsonObject.get("typeValue").toString());
                valueFormat = jsonObject.get("valueFormat").toString();
                favorite = Integer.parseInt(jsonObject.get("favorite").toString());
                displayValue = jsonObject.get("displayValue").toString();
                noteValue = jsonObject.get("noteValue").toString();
            }
            catch (JSONException e) {
            }
            // Dots in the date become slashes, and the full JSON string is passed as the last
            // argument.
            String slashDate = date.replace(".", "/");
            historyItem = new HistoryItem(type, value, rawValue, valueFormat, favorite, displayValue, noteValue, slashDate, result);
        }
        catch (NullPointerException nullPointerException) {
        }
        return historyItem;
    }

    /**
     * Maps states 0 to 5 to the colorPrimary_1 to colorPrimary_6 resource ids; any other value
     * returns colorPrimary_1.
     */
    public static int getThemeColor(Context context) {
        int state = PreferenceStore.getInstance(context).getInt("color_primary_state");
        switch (state) {
            case 0: {
                return R.color.colorPrimary_1;
            }
            case 1: {
                return R.color.colorPrimary_2;
            }
            case 2: {
                return R.color.colorPrimary_3;
            }
            case 3: {
                return R.color.colorPrimary_4;
            }
            case 4: {
                return R.color.colorPrimary_5;
            }
            case 5: {
                return R.color.colorPrimary_6;
            }
        }
        return R.color.colorPrimary_1;
    }

    /**
     * Same mapping onto the six bg_item_generate drawables, with bg_item_generate_1 as the
     * fallback.
     */
    public static int getThemeDrawable(Context context) {
        int state = PreferenceStore.getInstance(context).getInt("color_primary_state");
        switch (state) {
            case 0: {
                return R.drawable.bg_item_generate_1;
            }
            case 1: {
                return R.drawable.bg_item_generate_2;
            }
            case 2: {
                return R.drawable.bg_item_generate_3;
            }
            case 3: {
                return R.drawable.bg_item_generate_4;
            }
            case 4: {
                return R.drawable.bg_item_generate_5;
            }
            case 5: {
                return R.drawable.bg_item_generate_6;
            }
        }
        return R.drawable.bg_item_generate_1;
    }

    /**
     * Same mapping onto the six app theme styles, with AppThemeDefault as the fallback.
     */
    public static int getThemeStyle(Context context) {
        int state = PreferenceStore.getInstance(context).getInt("color_primary_state");
        switch (state) {
            case 0: {
                return R.style.AppThemeDefault;
            }
            case 1: {
                return R.style.AppThemeOne;
            }
            case 2: {
                return R.style.AppThemeTwo;
            }
            case 3: {
                return R.style.AppThemeThree;
            }
            case 4: {
                return R.style.AppThemeFour;
            }
            case 5: {
                return R.style.AppThemeFive;
            }
        }
        return R.style.AppThemeDefault;
    }

    /**
     * Returns two colour ints for states 0 to 5; any other state leaves both entries at 0, the
     * array's default.
     */
    public static int[] getThemeGradientColors(Context context) {
        int[] gradientColors = new int[2];
        int state = PreferenceStore.getInstance(context).getInt("color_primary_state");
        switch (state) {
            case 0: {
                gradientColors[0] = -14954785;
                gradientColors[1] = -16736515;
                break;
            }
            case 1: {
                gradientColors[0] = -15732069;
                gradientColors[1] = -15732274;
                break;
            }
            case 2: {
                gradientColors[0] = -30720;
                gradientColors[1] = -65536;
                break;
            }
            case 3: {
                gradientColors[0] = -683237;
                gradientColors[1] = -634852;
                break;
            }
            case 4: {
                gradientColors[0] = -706849;
                gradientColors[1] = -706889;
                break;
            }
            case 5: {
                gradientColors[0] = -12544879;
                gradientColors[1] = -12553580;
            }
        }
        return gradientColors;
    }

    /**
     * HistoryItem goes in with putParcelable, so it must implement Parcelable. The other values
     * travel as extras under the keys shown, for ResultCreateActivity.
     */
    public static void startResultActivity(AppCompatActivity activity, HistoryItem historyItem, boolean hasLogo, int logo, boolean isViewCode, boolean isAddPaddingCode) {
        Intent intent = new Intent(activity, ResultCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("dataObject", historyItem);
        bundle.putBoolean("is_add_padding_code", isAddPaddingCode);
        bundle.putBoolean("has_logo", hasLogo);
        bundle.putBoolean("is_view_code", isViewCode);
        bundle.putInt("logo", logo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Each state sets matching backgrounds on both views; an out-of-range state changes neither
     * view.
     */
    public static void setResultBackground(Context context, LinearLayout layout, TextView textView) {
        int state = PreferenceStore.getInstance(context).getInt("color_primary_state");
        switch (state) {
            case 0: {
                layout.setBackgroundResource(R.drawable.bg_result_scan_1);
                textView.setBackgroundResource(R.drawable.bg_title_scan_1);
                break;
            }
            case 1: {
                layout.setBackgroundResource(R.drawable.bg_result_scan_2);
                textView.setBackgroundResource(R.drawable.bg_title_scan_2);
                break;
            }
            case 2: {
                layout.setBackgroundResource(R.drawable.bg_result_scan_3);
                textView.setBackgroundResource(R.drawable.bg_title_scan_3);
                break;
            }
            case 3: {
                layout.setBackgroundResource(R.drawable.bg_result_scan_4);
                textView.setBackgroundResource(R.drawable.bg_title_scan_4);
                break;
            }
            case 4: {
                layout.setBackgroundResource(R.drawable.bg_result_scan_5);
                textView.setBackgroundResource(R.drawable.bg_title_scan_5);
                break;
            }
            case 5: {
                layout.setBackgroundResource(R.drawable.bg_result_scan_6);
                textView.setBackgroundResource(R.drawable.bg_title_scan_6);
            }
        }
    }

    public static void setFullscreenLayout(AppCompatActivity activity) {
        // Content is laid out behind the system bars.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void applyNightNavBar(Activity activity) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(activity);
        // With night mode off, the navigation bar colour is not touched and keeps whatever was set
        // before.
        if (preferenceStore.getBoolean("is_night_mode", false)) {
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.black));
        }
    }

    public static void tintDrawables(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawablesRelative()) {
            if (drawable == null) continue;
            // color is a colour resource id resolved through the view's context, not a colour int.
            // SRC_IN keeps each drawable's shape and replaces its colours with that one. Empty
            // slots among the four relative positions are skipped.
            drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), color), PorterDuff.Mode.SRC_IN));
        }
    }

    public static void showToast(Context context, int messageResId) {
        Toast toast = Toast.makeText(context, messageResId, Toast.LENGTH_SHORT);
        // Centres the toast on screen with no offset instead of using the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
