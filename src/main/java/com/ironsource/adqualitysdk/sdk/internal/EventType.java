package com.ironsource.adqualitysdk.sdk.internal;

// SKELETON: filled by its area's helper.
final class EventType {
    enum Kind { START }
    enum Result { FAILED }
}
