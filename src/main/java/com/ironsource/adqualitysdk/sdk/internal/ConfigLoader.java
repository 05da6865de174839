package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

// SKELETON: filled by its area's helper.
final class ConfigLoader {
    ConfigLoader(Context context, ConfigData settings, InfoProvider device, boolean hasActivity, String installId,
            EventCallback callback) { }
    String getUserId() { return null; }
    void addEventListener(EventListener listener) { }
    void addDoneCallback(KeyValueStore.DoneCallback callback) { }
}
