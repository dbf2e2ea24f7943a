/*
 * Each store built here opens the same preferences file and its own editor. Every write is applied
 * at once, so callers never commit.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings and saved lists, kept in the default SharedPreferences file. A list is stored
 * under its own key as one JSON array string, so putString(key, null) clears it as well.
 */
public class PreferenceStore {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    /**
     * The file name is the package name plus "_preferences"; for package a.b it is
     * a.b_preferences.
     */
    private PreferenceStore(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }

    /**
     * Builds a new store on every call, with no caching. get and from do the same.
     */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public static PreferenceStore get(Context context) {
        return getInstance(context);
    }

    public static PreferenceStore from(Context context) {
        return getInstance(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public int getInt(String key) {
        return this.preferences.getInt(key, 0);
    }

    /**
     * Unlike the other setters, the value comes before the key.
     */
    public void putInt(int value, String key) {
        this.editor.putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        if (value == null) {
            this.editor.remove(key).apply();
        } else {
            this.editor.putString(key, value).apply();
        }
    }

    /**
     * A missing key reads as "[]", giving an empty list. If the stored text fails to parse, the
     * exception is swallowed and the list built so far is returned.
     */
    public ArrayList<String> getStringList(String key) {
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(this.preferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    /**
     * A null list removes the key. An empty list stores "[]", which reads back as an empty list
     * too.
     */
    public void putStringList(String key, List<String> list) {
        putString(key, list == null ? null : new JSONArray(list).toString());
    }
}
