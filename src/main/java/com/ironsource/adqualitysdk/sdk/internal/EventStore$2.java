package com.ironsource.adqualitysdk.sdk.internal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Records the key's result (a session not sent: FAILED).
final class EventStore$2 extends BaseTask {
    private final EventStore store;
    private final String key;
    private final EventType.Result result;

    EventStore$2(EventStore store, String key, EventType.Result result) {
        this.store = store;
        this.key = key;
        this.result = result;
    }

    @Override
    public void runTask() {
        Map<String, Object> record = new HashMap<>();
        record.put("app", store.appKey);
        record.put("key", key);
        record.put("result", result.name());
        store.record(new JSONObject(record));
    }
}
