package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

// SKELETON: filled by its area's helper.
final class EventGenerator {
    interface Listener {
        void onEventGenerated(JSONObject event);
    }
}
