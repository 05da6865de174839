package com.ironsource.adqualitysdk.sdk.internal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

// The record of the SDK's events (analytics events, and what became of each session key), kept for
// the app key it is given.
final class EventStore {
    private volatile String appKey;
    final List<JSONObject> records = new CopyOnWriteArrayList<>();

    EventStore() {
    }

    void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    void record(JSONObject event) {
        records.add(event);
    }

    // Records what became of the key (its kind or its result), with the app key.
    void record(String key, String name, Enum<?> value) {
        Map<String, Object> record = new HashMap<>();
        record.put("app", appKey);
        record.put("key", key);
        record.put(name, value.name());
        record(new JSONObject(record));
    }

    // Records the key's result (a session not sent: FAILED).
    static final class RecordResultTask extends BaseTask {
        private final EventStore store;
        private final String key;
        private final EventType.Result result;

        RecordResultTask(EventStore store, String key, EventType.Result result) {
            this.store = store;
            this.key = key;
            this.result = result;
        }

        @Override
        public void runTask() {
            store.record(key, "result", result);
        }
    }

    // Records that the key reached the kind (a session sent: START).
    static final class RecordKindTask extends BaseTask {
        private final EventStore store;
        private final String key;
        private final EventType.Kind kind;

        RecordKindTask(EventStore store, String key, EventType.Kind kind) {
            this.store = store;
            this.key = key;
            this.kind = kind;
        }

        @Override
        public void runTask() {
            store.record(key, "kind", kind);
        }
    }
}
