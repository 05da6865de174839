package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import java.util.HashMap;

// SKELETON: filled by its area's helper.
final class PreferencesStore {
    PreferencesStore(Context context, String name, String keyLabel) { }
    String getString(String key) { return null; }
    int getInt(String key) { return 0; }
    HashMap<String, String> getMap(String keyPrefix, int count) { return new HashMap<>(); }
    void put(String key, String value) { }
    void remove(String key) { }
}
