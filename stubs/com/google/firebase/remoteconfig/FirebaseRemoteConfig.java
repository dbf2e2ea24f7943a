// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig). Instead of the
// Firebase backend, a fetch reads a JSON object {"key": value, ...} from the file named by the system property
// "remoteconfig.file" (a non-string value is served as its JSON text). With no file every key is empty, as in a
// new Firebase project. Values become visible once activated, as with the real client.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String CONFIG_FILE_PROPERTY = "remoteconfig.file";
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Completes with true when the fetched values were activated, false when there was nothing to fetch. */
    public Task<Boolean> fetchAndActivate() {
        String path = System.getProperty(CONFIG_FILE_PROPERTY);
        if (path == null || path.isEmpty()) return Tasks.forResult(false);
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            Map<String, String> fetched = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fetched.put(key, String.valueOf(json.get(key)));
            }
            synchronized (activated) {
                activated.clear();
                activated.putAll(fetched);
            }
            return Tasks.forResult(true);
        } catch (Exception e) {
            return Tasks.forException(new FirebaseRemoteConfigException("Fetch of " + path + " failed: " + e, e));
        }
    }

    public String getString(String key) {
        synchronized (activated) {
            String value = activated.get(key);
            return value == null ? "" : value;
        }
    }

    public boolean getBoolean(String key) {
        String value = getString(key).trim().toLowerCase();
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("y") || value.equals("on");
    }
}
