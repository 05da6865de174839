package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

// SKELETON: filled by its area's helper.
interface EventListener {
    void onEventReceived(JSONObject event);
}
