package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

// Hears the config loader's events as JSON.
interface EventListener {
    void onEventReceived(JSONObject event);
}
