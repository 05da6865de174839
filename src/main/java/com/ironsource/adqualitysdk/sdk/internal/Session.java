package com.ironsource.adqualitysdk.sdk.internal;

// SKELETON: filled by its area's helper.
final class Session {
    String getName() { return null; }
    String getKey() { return null; }
    void end() { }
    void close() { }
}
