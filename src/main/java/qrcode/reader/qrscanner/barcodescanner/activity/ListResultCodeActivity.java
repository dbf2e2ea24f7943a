/*
 * Lists a batch of scan results with delete, print and share controls. onCreate loads parallel
 * lists of raw result strings and dates, from preferences in continuous-scan mode or from the
 * intent otherwise. It parses each pair with ResultHelper.parseResult into resultItems and hands
 * that list to HistoryAdapter, while the click and spinner listeners are given this activity. A
 * detail screen started through resultLauncher returns a favorite flag that is written into both
 * resultItems and resultValues, and onBackPressed saves the lists in continuous mode.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ExportSpinnerAdapter;
import app.adapters.HistoryAdapter;
import app.billing.AppUtils;
import app.billing.HistoryItem;
import app.billing.ResultHelper;
import app.handlers.CreateCodeDispatchClickListener;
import app.handlers.GalleryClickListener;
import app.handlers.ListActionsSpinnerListener;
import app.handlers.ListDispatchClickListener;

import com.google.android.material.appbar.AppBarLayout;

import app.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Locale;

import actions.ButtonClickListener;

import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.utility.CustomSpinner;

public class ListResultCodeActivity extends AppCompatActivity {

    /**
     * Index in resultItems of the item opened for detail. resultLauncher writes the returned item
     * back at this position, so it must be set before the detail screen is launched.
     */
    public int selectedPosition;
    public Toolbar toolbar;
    public ExportSpinnerAdapter spinnerAdapter;
    /**
     * resultValues and resultDates are parallel lists, where index i of each describes the same
     * scan, and resultItems holds the parsed form of that same index.
     */
    public ArrayList<Object> resultItems;
    public ArrayList<String> resultValues;
    public ArrayList<String> resultDates;
    public HistoryAdapter resultAdapter;
    public RecyclerView recyclerView;
    public ImageView deleteAllIcon, printIcon;
    public CardView deleteAllButton;
    public TextView emptyLabel;
    public FrameLayout shareLayout;
    public Context context;
    public boolean hasChanged = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(ResultHelper.getThemeStyle(this));
        super.onCreate(savedInstanceState);
        ResultHelper.getInstance().setFullscreenLayout(this);
        setContentView(R.layout.activity_list_result_code);
        context = getApplicationContext();
        // In continuous-scan mode the lists come from preferences instead of the intent extras.
        if (PreferenceStore.getInstance(this).getBoolean("is_scan_continuously", false)) {
            resultValues = PreferenceStore.getInstance(this).getStringList("many_result_list_of_scanned");
            resultDates = PreferenceStore.getInstance(this).getStringList("many_date_list_of_scanned");
        } else {
            resultValues = getIntent().getStringArrayListExtra("listResult");
            resultDates = getIntent().getStringArrayListExtra("listDateResult");
        }
        ArrayList<Object> items = new ArrayList<>();
        // Each value is parsed together with the date at the same index. An exception stops the
        // loop and leaves only the items parsed before it; for example, a date list shorter than
        // the value list ends the loop at the date list's length.
        if (resultValues.size() != 0 || resultDates.size() != 0) {
            try {
                for (int i = 0; i < resultValues.size(); i++) {
                    items.add(ResultHelper.parseResult(resultValues.get(i), resultDates.get(i)));
                }
            } catch (Exception ignored) {
            }
        }
        resultItems = items;

        findViewById(R.id.statusBar).setLayoutParams(new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(this)));

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        switch (Locale.getDefault().getLanguage()) {
            case "ar":
            case "fa":
            case "ur":
                toolbar.setNavigationIcon(R.drawable.ic_back_ar);
                break;
            default:
                toolbar.setNavigationIcon(R.drawable.ic_back);
                break;
        }
        toolbar.setNavigationOnClickListener(new ListDispatchClickListener(1, this));

        emptyLabel = findViewById(R.id.dataNull);
        recyclerView = findViewById(R.id.recycler_view);

        resultAdapter = new HistoryAdapter(this, resultItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(resultAdapter);
        // Row clicks go to ResultListClickListener, which is given this activity.
        resultAdapter.listener = new ResultListClickListener(this);
        CustomSpinner spinner = findViewById(R.id.spinner);
        spinnerAdapter = new ExportSpinnerAdapter(this);
        spinner.setAdapter(spinnerAdapter);

        spinnerAdapter.listener = new ListActionsSpinnerListener(this, spinner);

        // Sets the count title straight away, before any change to the list.
        updateTitle(resultItems);
        deleteAllIcon = findViewById(R.id.deleteAll);
        deleteAllButton = findViewById(R.id.btn_deleteAll);
        printIcon = findViewById(R.id.img_print);
        shareLayout = findViewById(R.id.share);
        deleteAllIcon.setOnClickListener(new GalleryClickListener(1, this));
        printIcon.setOnClickListener(new ButtonClickListener(2,this));
        deleteAllButton.setCardBackgroundColor(AppUtils.getAccentColor(this));
        deleteAllButton.setOnClickListener(new CreateCodeDispatchClickListener(1,this));
    }

    @SuppressLint("SetTextI18n")
    public void updateEmptyState() {
        if (resultItems.size() == 0) {
            deleteAllIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            resultAdapter.deleteMode = false;
            TextView label = emptyLabel;
            if (label != null) {
                label.setVisibility(View.VISIBLE);
            }
            deleteAllButton.setVisibility(View.GONE);
            deleteAllIcon.setVisibility(View.GONE);
            printIcon.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
        } else {
            deleteAllIcon.setVisibility(View.VISIBLE);
            printIcon.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
            TextView label = emptyLabel;
            if (label != null) {
                label.setVisibility(View.GONE);
            }
        }
        updateTitle(resultItems);
    }

    /**
     * Counts above one take the plural string, and zero or one take the singular. For example, 3
     * gives "3 " plus text_toolbar_result_2, and 0 gives "0 " plus text_toolbar_result_1.
     */
    public void updateTitle(ArrayList<Object> resultList) {
        String title;
        if (resultList.size() > 1) {
            title = resultList.size() + " " + getString(R.string.text_toolbar_result_2);
        } else {
            title = resultList.size() + " " + getString(R.string.text_toolbar_result_1);
        }
        toolbar.setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // In continuous mode, the current lists, including any favorite changes from
        // resultLauncher, are written back under the keys onCreate read them from, with each key
        // first cleared with null. The activity then finishes without calling super.
        if (PreferenceStore.getInstance(context).getBoolean("is_scan_continuously", false)) {
            PreferenceStore.getInstance(context).putStringList("many_result_list_of_scanned", null);
            PreferenceStore.getInstance(context).putStringList("many_date_list_of_scanned", null);
            PreferenceStore.getInstance(context).putStringList("many_result_list_of_scanned", resultValues);
            PreferenceStore.getInstance(context).putStringList("many_date_list_of_scanned", resultDates);
        }
        finish();
    }

    // Applies a changed favorite flag from the detail screen to the list and the stored results
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Runs only for RESULT_OK with data; the extras must hold newFavorite and the returned
        // HistoryItem under dataObject.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Bundle extras = data.getExtras();
                int favorite = extras.getInt("newFavorite");
                HistoryItem item = extras.getParcelable("dataObject");
                // Nothing changes unless the returned flag differs from the one stored on the
                // returned item.
                if (favorite != item.favorite) {
                    item.favorite = favorite;
                    // The returned item replaces the one at selectedPosition, so its row shows the
                    // new flag.
                    resultItems.set(selectedPosition, item);

                    for (int i = 0; i < resultValues.size(); i++) {
                        // Matching ignores case and compares against the item's stored record, so
                        // every equal entry is rewritten, duplicates included.
                        if (resultValues.get(i).equalsIgnoreCase(item.resultText)) {
                            StringBuilder sb = new StringBuilder();
                            // The record is rebuilt with its string fields escaped, and the
                            // favorite is written as a quoted string, for example "favorite" :
                            // "1".
                            sb.append("{ \"typeValue\" : \"");
                            sb.append(item.typeValue);
                            sb.append("\", \"value\" : \"");
                            sb.append(AppUtils.escapeJson(item.value));
                            sb.append("\", \"rawValue\" : \"");
                            sb.append(AppUtils.escapeJson(item.rawValue));
                            sb.append("\", \"valueFormat\" : \"");
                            sb.append(item.valueFormat);
                            sb.append("\", \"favorite\" : \"");
                            sb.append(favorite);
                            sb.append("\", \"displayValue\" : \"");
                            sb.append(AppUtils.escapeJson(item.displayValue));
                            sb.append("\", \"noteValue\" : \"");
                            sb.append(AppUtils.escapeJson(item.noteValue));
                            sb.append("\"}");
                            resultValues.set(i, sb.toString());
                        }
                    }
                    // The item keeps the record as now stored, so deleting it later finds it.
                    item.resultText = "{ \"typeValue\" : \"" + item.typeValue + "\", \"value\" : \"" + AppUtils.escapeJson(item.value) + "\", \"rawValue\" : \"" + AppUtils.escapeJson(item.rawValue) + "\", \"valueFormat\" : \"" + item.valueFormat + "\", \"favorite\" : \"" + favorite + "\", \"displayValue\" : \"" + AppUtils.escapeJson(item.displayValue) + "\", \"noteValue\" : \"" + AppUtils.escapeJson(item.noteValue) + "\"}";

                    // Only the result list is saved again. Dates keep their order and count, so
                    // they still line up.
                    // Only the continuous-scan list is kept in storage; a list from the intent
                    // extras is not saved in its place.
                    if (PreferenceStore.getInstance(context).getBoolean("is_scan_continuously", false)) {
                        PreferenceStore.getInstance(context).putStringList("many_result_list_of_scanned", null);
                        PreferenceStore.getInstance(context).putStringList("many_result_list_of_scanned", resultValues);
                    }
                    // Redraws every row, because the changed row is not reported on its own.
                    resultAdapter.notifyDataSetChanged();
                }
            }
        }
    });
    @Override
    public void onStart() {
        super.onStart();
        ResultHelper.applyNightNavBar(this);
    }
}
