/*
 * Shows the scan history, which is stored as two parallel preference lists: one of JSON result
 * strings and one of date strings that share indexes. onCreateView wires the views and starts
 * LoadHistoryTask with both lists. reloadItems rebuilds items through ResultHelper.buildResultList
 * using activeFilters, and updateEmptyState switches between the empty layout and the count of
 * history entries. A CSV file returned to importLauncher is parsed, and its new rows are inserted
 * into both lists at the same index. A return from detailLauncher reloads the list only when the
 * item's favorite flag changed.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import app.adapters.ExportSpinnerAdapter;
import app.adapters.HistoryAdapter;
import app.billing.AppUtils;
import app.billing.HistoryItem;
import app.billing.ResultHelper;
import app.handlers.ActionClickListener;
import app.handlers.DrawerClickListener;
import app.handlers.ToggleClickListener;
import changelanguage.ui.LanguageOrWebFilterClick;
import app.prefs.PreferenceStore;
import toggles.BookFilterClick;
import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;
import com.opencsv.ICSVParser;
import com.opencsv.exceptions.CsvValidationException;
import listeners.ClickListenerFactory;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.MainActivity;
import qrcode.reader.qrscanner.barcodescanner.utility.CustomSpinner;
import qrcode.reader.qrscanner.barcodescanner.view.DrawerRightLayout;

/**
 * It must be hosted by MainActivity, because onCreate casts getActivity() to that class.
 */
public class HistoryFragment extends Fragment {

    public Context context;
    public MainActivity activity;

    /**
     * detailLauncher scrolls back to this position after a reload caused by a favorite change.
     */
    public int scrollPosition;

    /**
     * Holds whatever buildResultList returns, typed as Object. updateEmptyState counts only the
     * HistoryItem entries, so entries of other types don't add to the total shown.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public HistoryAdapter itemAdapter;
    public CardView deleteAllCard;
    public FrameLayout deleteLabelLayout;
    public FrameLayout filterResultLayout;
    public TextView totalItemsText;
    public ExportSpinnerAdapter filterAdapter;
    public ImageView deleteImage;
    public LinearLayout emptyLayout;
    public ImageView filterResultImage;
    public RecyclerView recyclerView;
    public DrawerRightLayout drawerLayout;
    public NavigationView navigationView;
    public Button scanButton;
    public boolean isFilterVisible = false;
    public boolean isImporting = false;
    /**
     * When true, onResume re-runs updateEmptyState so the empty layout and the count match items.
     */
    public boolean needsRefresh = false;
    /**
     * Passed unchanged to buildResultList; when the list is non-empty, reloadItems also tints the
     * filter icon with the active color.
     */
    public final ArrayList activeFilters = new ArrayList<>();

    public final ActivityResultLauncher<Intent> importLauncher;

    public final ActivityResultLauncher<Intent> detailLauncher;

    /**
     * Both launchers are registered in the constructor because AndroidX requires
     * registerForActivityResult to be called before the fragment is created.
     */
    public HistoryFragment() {
        importLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult activityResult) {
                HistoryFragment historyFragment = HistoryFragment.this;
                // A cancelled picker or one with no data does nothing.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = activityResult.getData();
                    if (data == null) {
                        return;
                    }
                    LinkedList rows;
                    try {
                        // openInputStream throws FileNotFoundException, an IOException, when the
                        // Uri can't be opened; the catch below then ends the import without a
                        // toast.
                        InputStream inputStream = historyFragment.activity.getContentResolver().openInputStream(data.getData());
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                        // The export writes backslashes as they are, so they are read as text and
                        // not as escapes.
                        CSVReader csvReader = new CSVReaderBuilder(bufferedReader).withCSVParser(new CSVParserBuilder().withEscapeChar(ICSVParser.NULL_CHARACTER).build()).build();
                        rows = new LinkedList();
                        // Reads every record before any is stored. Null records are dropped, and
                        // rows keeps file order, so index 0 is the header.
                        // The reader closes, and with it the file's streams, once the rows are read
                        // or reading fails.
                        try (csvReader) {
                            // peek looks at the next record without consuming it, so the loop
                            // stops at end of file, and readNext then takes the record just
                            // peeked.
                            while (csvReader.peek() != null) {
                                String[] row = csvReader.readNext();
                                if (row != null) {
                                    rows.add(row);
                                }
                            }
                        }
                    } catch (IOException | CsvValidationException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Counts only rows that are actually inserted. The toast shows this number
                    // even when it is 0, for example for a file with only a header or only
                    // duplicates.
                    int importedCount = 0;
                    for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
                        String[] columns = (String[]) rows.get(rowIndex);
                        if (rowIndex == 0) {
                            // The first row must be the export header, otherwise the file is not imported
                            if (columns.length == 7 && columns[0].equalsIgnoreCase("date") && columns[1].equalsIgnoreCase("time") && columns[2].equalsIgnoreCase("result") && columns[3].equalsIgnoreCase("note") && columns[4].equalsIgnoreCase("format") && columns[5].equalsIgnoreCase("rawValue") && columns[6].equalsIgnoreCase("favorite")) {
                                continue;
                            }
                            // If the first row is not the header, the loop stops, so such a file
                            // stores nothing and the toast reports 0.
                            break;
                        }
                        // Both lists are read again for each row, so rows inserted earlier from
                        // the same file take part in this row's duplicate check and position
                        // search.
                        ArrayList<String> resultList = PreferenceStore.getInstance(historyFragment.context).getStringList("result_list_of_scanned_new");
                        ArrayList<String> dateList = PreferenceStore.getInstance(historyFragment.context).getStringList("date_list_of_scanned");
                        try {
                            // Columns follow the header order. The "result" column becomes
                            // rawValue in the JSON, and the "rawValue" column carries the encoded
                            // type and value. A row shorter than seven columns throws here and is
                            // skipped.
                            String dateTime = columns[0] + " " + columns[1];
                            String rawValue = columns[2];
                            int valueFormat = AppUtils.barcodeFormatFromName(columns[4]);
                            String encodedValue = columns[5];
                            // The first part is parsed as the integer type, the second becomes
                            // both value and displayValue, and any later parts are appended to
                            // value with <,;>. For example, "3\nabc\ndef" gives typeValue 3,
                            // displayValue "abc" and value "abc<,;>def". A non-numeric first part
                            // throws and the row is skipped.
                            String[] valueParts = encodedValue.split("\n");
                            String note = columns[3];
                            int typeValue = 0;
                            String value = null;
                            String displayValue = "";
                            int partIndex = 0;
                            while (partIndex < valueParts.length) {
                                if (partIndex == 0) {
                                    typeValue = Integer.parseInt(valueParts[0]);
                                } else if (partIndex == 1) {
                                    value = valueParts[1];
                                    displayValue = value;
                                } else {
                                    value = value + "<,;>" + valueParts[partIndex];
                                }
                                partIndex++;
                            }
                            String favorite = columns[6];
                            // A row is stored only if value, rawValue and displayValue all pass
                            // the isBlank check and favorite is exactly one character long.
                            if (!AppUtils.isBlank(value) && !AppUtils.isBlank(rawValue) && !AppUtils.isBlank(displayValue) && favorite.length() == 1) {
                                // Text fields pass through escapeJson, while typeValue,
                                // valueFormat and favorite are inserted as they are; all of them
                                // end up as quoted strings, and detailNotes starts empty.
                                String json = "{ \"typeValue\" : \"" + typeValue + "\", \"value\" : \"" + AppUtils.escapeJson(value) + "\", \"rawValue\" : \"" + AppUtils.escapeJson(rawValue) + "\", \"valueFormat\" : \"" + valueFormat + "\", \"favorite\" : \"" + favorite + "\", \"displayValue\" : \"" + AppUtils.escapeJson(displayValue) + "\", \"noteValue\" : \"" + AppUtils.escapeJson(note) + "\", \"detailNotes\" : \"\"}";
                                // Dots become slashes only for parsing, and the stored dates get
                                // the same treatment below so both sides are compared in one form;
                                // dateTime itself is stored unchanged.
                                Date scanDate = AppUtils.parseDate(dateTime.replace(".", "/"));
                                // Keep the lists ordered by date and skip results that are already stored
                                int insertIndex = 0;
                                int addItem = 1;
                                // insertIndex counts every stored entry dated after the new one
                                // instead of stopping at the first. With stored times t3 > t2 >
                                // t1, a new scan between t3 and t2 counts one later entry and goes
                                // in at index 1. The loop also parses every stored date, so one
                                // unparseable stored date makes the row throw and be skipped.
                                for (int index = 0; index < resultList.size(); index++) {
                                    if (AppUtils.parseDate(dateList.get(index).replace(".", "/")).after(scanDate)) {
                                        insertIndex++;
                                    }
                                    String storedRawValue = AppUtils.getRawValue(resultList.get(index));
                                    // Matching ignores case and date, so a result is not added if
                                    // any stored entry has the same raw value.
                                    if (storedRawValue != null && rawValue != null && rawValue.equalsIgnoreCase(storedRawValue)) {
                                        addItem = 0;
                                    }
                                }
                                // The same insertIndex is used for both lists, so entry i of the
                                // results stays paired with entry i of the dates, and each list is
                                // saved right after its insert.
                                if (addItem != 0) {
                                    resultList.add(insertIndex, json);
                                    PreferenceStore.getInstance(historyFragment.context).putStringList("result_list_of_scanned_new", resultList);
                                    dateList.add(insertIndex, dateTime);
                                    PreferenceStore.getInstance(historyFragment.context).putStringList("date_list_of_scanned", dateList);
                                    importedCount++;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    // The toast shows the inserted count followed by the success text.
                    String message = importedCount + " " + historyFragment.getString(R.string.lb_import_csv_success);
                    Context context = historyFragment.context;
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    // The list is reloaded only when something was added, so an import that
                    // changed nothing leaves the list as it is.
                    if (importedCount > 0) {
                        historyFragment.reloadItems();
                    }
                }
            }
        });
        detailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult activityResult) {
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = activityResult.getData();
                    if (data == null) {
                        return;
                    }
                    // The result carries extras with newFavorite and a HistoryItem under
                    // dataObject; getInt returns 0 when newFavorite is absent.
                    Bundle extras = data.getExtras();
                    int newFavorite = extras.getInt("newFavorite");
                    // The list is reloaded only when the returned flag differs from the item's
                    // favorite at launch, after which the view scrolls back to scrollPosition.
                    if (newFavorite != ((HistoryItem) extras.getParcelable("dataObject")).favorite) {
                        HistoryFragment historyFragment = HistoryFragment.this;
                        historyFragment.reloadItems();
                        historyFragment.recyclerView.scrollToPosition(historyFragment.scrollPosition);
                    }
                }
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast throws ClassCastException for any other host. activity and context are set here
        // because onCreateView and both launcher callbacks read them.
        this.activity = (MainActivity) getActivity();
        this.context = getContext();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_history, viewGroup, false);
        // The status bar placeholder is set to full width and to the height AppUtils reports for
        // the status bar.
        view.findViewById(R.id.statusBar).setLayoutParams(new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(this.activity)));
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ArrayList<String> results = PreferenceStore.getInstance(this.context).getStringList("result_list_of_scanned_new");
        ArrayList<String> dates = PreferenceStore.getInstance(this.context).getStringList("date_list_of_scanned");
        // LoadHistoryTask gets both stored lists and the root view, and it is started before the
        // fields below are assigned.
        new LoadHistoryTask(this, this.activity, results, dates, view).execute();
        this.drawerLayout = (DrawerRightLayout) view.findViewById(R.id.drawer);
        this.drawerLayout.setScrimColor(Color.TRANSPARENT);
        // LOCK_MODE_LOCKED_CLOSED stops a user swipe from opening the drawer, but the drawer can
        // still be opened from code; the transparent scrim leaves the content undimmed.
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        this.navigationView = (NavigationView) view.findViewById(R.id.nav);
        this.filterResultLayout = (FrameLayout) view.findViewById(R.id.filter_result);
        this.deleteLabelLayout = (FrameLayout) view.findViewById(R.id.lbl_img_delete);
        this.deleteAllCard = (CardView) view.findViewById(R.id.btn_deleteAll);
        this.deleteImage = (ImageView) view.findViewById(R.id.img_delete);
        this.totalItemsText = (TextView) view.findViewById(R.id.total_item_history);
        this.emptyLayout = (LinearLayout) view.findViewById(R.id.lbl_data_null);
        this.scanButton = (Button) view.findViewById(R.id.lbl_btn_scan);
        // All header lookups and listener setups share one try block: if any of them throws, the
        // rows after it get no listener and the exception is ignored.
        try {
            View menuHeader = this.navigationView.getHeaderView(0);
            LinearLayout productLayout = (LinearLayout) menuHeader.findViewById(R.id.lbl_filter_product);
            LinearLayout webLayout = (LinearLayout) menuHeader.findViewById(R.id.lbl_filter_web);
            LinearLayout textLayout = (LinearLayout) menuHeader.findViewById(R.id.lbl_filter_text);
            LinearLayout wifiLayout = (LinearLayout) menuHeader.findViewById(R.id.lbl_filter_wifi);
            LinearLayout contactLayout = (LinearLayout) menuHeader.findViewById(R.id.lbl_filter_contact);
            LinearLayout phoneLayout = (LinearLayout) menuHeader.findViewById(R.id.lbl_filter_phone);
            LinearLayout smsLayout = (LinearLayout) menuHeader.findViewById(R.id.lbl_filter_sms);
            LinearLayout emailLayout = (LinearLayout) menuHeader.findViewById(R.id.lbl_filter_email);
            LinearLayout eventLayout = (LinearLayout) menuHeader.findViewById(R.id.lbl_filter_event);
            LinearLayout locationLayout = (LinearLayout) menuHeader.findViewById(R.id.lbl_filter_location);
            LinearLayout bookLayout = (LinearLayout) menuHeader.findViewById(R.id.lbl_filter_book);
            CheckBox productCheckBox = (CheckBox) menuHeader.findViewById(R.id.cb_filter_product);
            CheckBox webCheckBox = (CheckBox) menuHeader.findViewById(R.id.cb_filter_web);
            CheckBox textCheckBox = (CheckBox) menuHeader.findViewById(R.id.cb_filter_text);
            CheckBox wifiCheckBox = (CheckBox) menuHeader.findViewById(R.id.cb_filter_wifi);
            CheckBox contactCheckBox = (CheckBox) menuHeader.findViewById(R.id.cb_filter_contact);
            CheckBox phoneCheckBox = (CheckBox) menuHeader.findViewById(R.id.cb_filter_phone);
            CheckBox smsCheckBox = (CheckBox) menuHeader.findViewById(R.id.cb_filter_sms);
            CheckBox emailCheckBox = (CheckBox) menuHeader.findViewById(R.id.cb_filter_email);
            CheckBox eventCheckBox = (CheckBox) menuHeader.findViewById(R.id.cb_filter_event);
            CheckBox locationCheckBox = (CheckBox) menuHeader.findViewById(R.id.cb_filter_location);
            CheckBox bookCheckBox = (CheckBox) menuHeader.findViewById(R.id.cb_filter_book);
            // Each filter row's listener holds this fragment and that row's own checkbox.
            productLayout.setOnClickListener(new ProductFilterClick(this, productCheckBox));
            webLayout.setOnClickListener(new LanguageOrWebFilterClick(this, 1, webCheckBox));
            textLayout.setOnClickListener(new TextFilterClick(this, textCheckBox));
            wifiLayout.setOnClickListener(new WifiFilterOrUpgradeClick(this, wifiCheckBox, 0));
            contactLayout.setOnClickListener(new ContactFilterClick(this, contactCheckBox));
            phoneLayout.setOnClickListener(new PhoneFilterClick(this, phoneCheckBox));
            smsLayout.setOnClickListener(new SmsFilterOrSettingsClick(this, smsCheckBox, 0));
            emailLayout.setOnClickListener(new EmailFilterClick(this, emailCheckBox));
            eventLayout.setOnClickListener(new EventFilterOrConfirmClick(this, eventCheckBox, 0));
            locationLayout.setOnClickListener(new LocationFilterClick(this, locationCheckBox));
            bookLayout.setOnClickListener(new BookFilterClick(this, bookCheckBox));
        } catch (Exception e) {
        }
        CustomSpinner customSpinner = (CustomSpinner) view.findViewById(R.id.spinner);
        this.filterAdapter = new ExportSpinnerAdapter(this.context);
        customSpinner.setAdapter(this.filterAdapter);
        // The spinner's adapter receives an ImportSpinnerCallback that holds both this fragment
        // and the spinner.
        this.filterAdapter.listener = new ImportSpinnerCallback(this, customSpinner);
        this.filterResultImage = (ImageView) view.findViewById(R.id.img_filter_result);
        this.filterResultLayout.setOnClickListener(new DrawerClickListener(2, this));
        DrawerRightLayout drawerRightLayout = this.drawerLayout;
        FilterChangeListener filterChangeListener = new FilterChangeListener(this);
        drawerRightLayout.addDrawerListener(filterChangeListener);
        customSpinner.setOnTouchListener(new DrawerCloseTouchListener(this));
        // The delete-all card takes the accent color, and the scan button gets a gradient built
        // from the first two theme gradient colors.
        this.deleteAllCard.setCardBackgroundColor(AppUtils.getAccentColor(this.context));
        this.deleteLabelLayout.setOnClickListener(new ClickListenerFactory(3, this));
        int[] themeGradientColors = ResultHelper.getThemeGradientColors(this.context);
        this.scanButton.setBackground(AppUtils.createGradientBackground(this.activity, themeGradientColors[0], themeGradientColors[1]));
        this.scanButton.setOnClickListener(new ToggleClickListener(1, this));
        this.deleteAllCard.setOnClickListener(new ActionClickListener(1, this));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.needsRefresh) {
            updateEmptyState();
        }
    }

    /**
     * Rebuilds items from the stored lists on every call, then updates the empty state and
     * notifies the adapter. itemAdapter and filterResultImage must already be set, because neither
     * is null-checked here.
     */
    public final void reloadItems() {
        this.items.clear();
        ArrayList<String> resultList = PreferenceStore.getInstance(this.context).getStringList("result_list_of_scanned_new");
        ArrayList<String> dateList = PreferenceStore.getInstance(this.context).getStringList("date_list_of_scanned");
        if (this.activeFilters.size() > 0) {
            this.filterResultImage.setImageTintList(ColorStateList.valueOf(this.getResources().getColor(R.color.item_active)));
        } else {
            this.filterResultImage.setImageTintList(ColorStateList.valueOf(this.getResources().getColor(R.color.white)));
        }
        // items receives exactly what buildResultList returns for the full stored lists and
        // activeFilters.
        this.items.addAll(ResultHelper.buildResultList(this.context, resultList, dateList, this.activeFilters));
        updateEmptyState();
        this.itemAdapter.notifyDataSetChanged();
    }

    /**
     * Decides everything from items alone. deleteImage, deleteLabelLayout and deleteAllCard are
     * used without null checks, so onCreateView must have run first.
     */
    @SuppressLint("SetTextI18n")
    public final void updateEmptyState() {
        // An empty list also turns off the adapter's deleteMode and hides both delete controls.
        if (this.items.isEmpty()) {
            this.deleteImage.setImageTintList(ColorStateList.valueOf(this.getResources().getColor(R.color.white)));
            HistoryAdapter historyAdapter = this.itemAdapter;
            if (historyAdapter != null) {
                historyAdapter.deleteMode = false;
            }
            this.deleteLabelLayout.setVisibility(View.GONE);
            this.deleteAllCard.setVisibility(View.GONE);
            TextView textView = this.totalItemsText;
            if (textView != null) {
                textView.setText("0");
            }
            LinearLayout linearLayout = this.emptyLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            ExportSpinnerAdapter exportSpinnerAdapter = this.filterAdapter;
            if (exportSpinnerAdapter != null) {
                // Both branches set showImportOptions to true.
                exportSpinnerAdapter.showImportOptions = true;
                return;
            }
            return;
        }
        // The non-empty branch shows the delete label but leaves deleteAllCard's visibility as it
        // was.
        this.deleteLabelLayout.setVisibility(View.VISIBLE);
        ExportSpinnerAdapter spinnerAdapter = this.filterAdapter;
        if (spinnerAdapter != null) {
            spinnerAdapter.showImportOptions = true;
        }
        LinearLayout emptyView = this.emptyLayout;
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // Only HistoryItem entries are counted; for example, items with 7 entries of which 5 are
        // HistoryItem shows "5".
        int count = 0;
        for (int index = 0; index < this.items.size(); index++) {
            if (this.items.get(index) instanceof HistoryItem) {
                count++;
            }
        }
        TextView countView = this.totalItemsText;
        if (countView != null) {
            countView.setText("" + count);
        }
    }
}
