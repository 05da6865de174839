package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// Gives the SDK's parts what the loaded server config says for them, beside the app's settings; keeps
// the analytics callback, the done callbacks, and the listeners that hear the SDK's events as JSON.
final class ConfigLoader {

    private static final int DEFAULT_BATCH_SIZE = 10;
    private static final long DEFAULT_DELAY_MS = 30000;

    private final ConfigData settings;
    private final String installId;
    private final EventCallback callback;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<KeyValueStore.DoneCallback> doneCallbacks = new CopyOnWriteArrayList<>();

    ConfigLoader(Context context, ConfigData settings, InfoProvider device, boolean hasActivity, String installId,
            EventCallback callback) {
        this.settings = settings;
        this.installId = installId;
        this.callback = callback;
    }

    String getUserId() {
        return settings.getUserId();
    }

    void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    void addDoneCallback(KeyValueStore.DoneCallback callback) {
        doneCallbacks.add(callback);
    }

    // The analytics callback: it hears each analytics event's name.
    EventCallback getEventCallback() {
        return callback;
    }

    // Run when the server refuses the SDK (a 403).
    List<KeyValueStore.DoneCallback> getDoneCallbacks() {
        return doneCallbacks;
    }

    // Tells the listeners of a named event, with this install's id.
    void dispatchEvent(String name) {
        Map<String, Object> event = new HashMap<>();
        event.put("event", name);
        event.put("install", installId);
        for (EventListener listener : listeners) {
            listener.onEventReceived(new JSONObject(event));
        }
    }

    // The settings of each WebView activity tracker: the config's "trackers".
    List<JSONObject> getTrackerSettings() {
        List<JSONObject> trackers = new ArrayList<>();
        JSONArray array = config().optJSONArray("trackers");
        for (int i = 0; array != null && i < array.length(); i++) {
            trackers.add(array.optJSONObject(i));
        }
        return trackers;
    }

    // The session ids that sending is limited to: the config's "allowed" (none: all).
    List<String> getAllowedIds() {
        JSONArray array = config().optJSONArray("allowed");
        return JsonUtils.toList(array == null ? new JSONArray() : array);
    }

    // How many analytics events go in a batch: the config's "batchSize".
    int getBatchSize() {
        return config().optInt("batchSize", DEFAULT_BATCH_SIZE);
    }

    // The analytics start's delay, in ms: the config's "delay".
    long getDelayMs() {
        return config().optLong("delay", DEFAULT_DELAY_MS);
    }

    private static JSONObject config() {
        JSONObject config = Sdk.getInstance().getConfig();
        return config == null ? new JSONObject() : config;
    }
}
