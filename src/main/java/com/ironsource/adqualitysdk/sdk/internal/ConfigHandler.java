package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

// Creates a WebView activity tracker for each tracker settings object of the loaded config. Each
// reports to the core's ad event handler, which is also its listener (set before it attaches).
final class ConfigHandler {

    ConfigHandler(ConfigLoader loader) {
        AdEventHandler handler = SdkCore.getAdEventHandler(SdkCore.instance);
        for (JSONObject settings : loader.getTrackerSettings()) {
            new WebViewActivityTracker(settings, handler).setListener(handler);
        }
    }
}
