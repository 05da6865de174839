package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

// SKELETON: filled by its area's helper.
// The SDK's one HTTP client (the gateway): JSON POSTs to the server whose base address is a setting.
final class HttpSender {
    HttpSender(int timeoutMs) { }
    // base address: the system property adqualitysdk.server
    String buildUrl(String endpoint) { return null; }
    // Sends synchronously; the callback hears the response (any status) or the failure.
    void send(String url, JSONObject body, HttpCallback callback) { }
}
