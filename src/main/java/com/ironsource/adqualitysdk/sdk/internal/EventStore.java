package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

// SKELETON: filled by its area's helper.
final class EventStore {
    EventStore() { }
    void setAppKey(String appKey) { }
    void record(JSONObject event) { }
}
