package com.ironsource.adqualitysdk.sdk.internal;

// SKELETON: filled by its area's helper.
final class HttpResult {
    HttpResponse getResponse() { return null; }
    // The exception that stopped the request, or null when the server answered.
    Throwable getError() { return null; }
}
