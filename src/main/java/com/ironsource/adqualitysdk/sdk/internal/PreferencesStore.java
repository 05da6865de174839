package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

// The key-value store's file: string values in a private SharedPreferences file.
final class PreferencesStore {
    private final SharedPreferences prefs;

    // keyLabel is kept for the callers; nothing reads it.
    PreferencesStore(Context context, String name, String keyLabel) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    String getString(String key) {
        return prefs.getString(key, null);
    }

    // The value parsed as an int, 0 when absent.
    int getInt(String key) {
        String value = getString(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    // At most count entries whose keys start with keyPrefix.
    HashMap<String, String> getMap(String keyPrefix, int count) {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (map.size() < count && entry.getKey().startsWith(keyPrefix)) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }

    void put(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}
