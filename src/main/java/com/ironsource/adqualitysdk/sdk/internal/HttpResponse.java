package com.ironsource.adqualitysdk.sdk.internal;

// SKELETON: filled by its area's helper.
final class HttpResponse {
    int getStatusCode() { return 0; }
    String getBody() { return null; }
}
