package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

// The record of the SDK's events (analytics events, and what became of each session key), kept for
// the app key it is given.
final class EventStore {
    volatile String appKey;
    final List<JSONObject> records = new CopyOnWriteArrayList<>();

    EventStore() {
    }

    void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    void record(JSONObject event) {
        records.add(event);
    }
}
