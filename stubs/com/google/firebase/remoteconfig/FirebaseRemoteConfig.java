// Stand-in for Firebase Remote Config: no config server here, so a fetch fails and values are the defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private volatile Map<String, Object> defaults = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("no remote config server"));
    }

    /** Replaces the default values. */
    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults = Collections.unmodifiableMap(new HashMap<>(values));
        return Tasks.forResult(null);
    }

    public Map<String, Object> getAll() {
        return defaults;
    }

    public String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : value.toString();
    }

    public long getLong(String key) {
        Object value = defaults.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0L : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        Object value = defaults.get(key);
        // Only "true", in any letter case, reads as true in this stub, while Firebase Remote
        // Config also accepts values such as "1", "yes" or "on".
        return value != null && Boolean.parseBoolean(value.toString().trim());
    }
}
