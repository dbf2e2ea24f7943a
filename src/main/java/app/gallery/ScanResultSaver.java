/*
 * Merges a batch of scan results and their dates into the two string lists kept in
 * PreferenceStore, newest first, and updates the scan fragment's result views. The results and
 * dates lists are paired by index, so dates must be at least as long as results. A result that is
 * already stored is skipped, so repeats add nothing and trigger no sound or vibration.
 */
package app.gallery;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PreferenceStore;

public final class ScanResultSaver {
    public final ScanFragment owner;

    public ScanResultSaver(ScanFragment scanFragment) {
        this.owner = scanFragment;
    }

    public final void saveScanResults(ArrayList<String> results, ArrayList<String> dates) {
        ScanFragment scanFragment = this.owner;
        ArrayList<String> list_result = PreferenceStore.getInstance(scanFragment.context).getStringList("many_result_list_of_scanned");
        ArrayList<String> list_date = PreferenceStore.getInstance(scanFragment.context).getStringList("many_date_list_of_scanned");
        // The result card is made visible when the stored list was empty before this batch.
        if (list_result.size() == 0) {
            scanFragment.resultCard.setVisibility(View.VISIBLE);
        }
        for (int index = 0; index < results.size(); index++) {
            if (!list_result.contains(results.get(index))) {
                scanFragment.playSoundAndVibrate();
                String content;
                JSONObject object;
                try {
                    object = new JSONObject(results.get(index));
                    // Each result is a JSON string. Its displayValue, with every &' sequence
                    // turned into a double quote, becomes the shown text; a result that fails to
                    // parse is still stored, and only the text is left unchanged.
                    content = object.get("displayValue").toString().replaceAll("&'", "\"");
                    scanFragment.contentResultText.setText(content);
                } catch (JSONException ignored) {
                }
                // Inserting at index 0 keeps the newest first: stored [a] plus a new b gives [b,
                // a]. Because list_result grows inside the loop, the same value twice in one batch
                // is stored only once.
                list_result.add(0, results.get(index));
                list_date.add(0, dates.get(index));
                scanFragment.totalResultText.setText(String.valueOf(list_result.size()));
                PreferenceStore.getInstance(scanFragment.context).putStringList("many_result_list_of_scanned", null);
                PreferenceStore.getInstance(scanFragment.context).putStringList("many_date_list_of_scanned", null);
                PreferenceStore.getInstance(scanFragment.context).putStringList("many_result_list_of_scanned", list_result);
                PreferenceStore.getInstance(scanFragment.context).putStringList("many_date_list_of_scanned", list_date);
            }
        }
    }
}
