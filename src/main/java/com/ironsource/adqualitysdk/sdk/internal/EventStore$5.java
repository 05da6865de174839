package com.ironsource.adqualitysdk.sdk.internal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Records that the key reached the kind (a session sent: START).
final class EventStore$5 extends BaseTask {
    private final EventStore store;
    private final String key;
    private final EventType.Kind kind;

    EventStore$5(EventStore store, String key, EventType.Kind kind) {
        this.store = store;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void runTask() {
        Map<String, Object> record = new HashMap<>();
        record.put("app", store.appKey);
        record.put("key", key);
        record.put("kind", kind.name());
        store.record(new JSONObject(record));
    }
}
