package com.ironsource.adqualitysdk.sdk.internal;

// SKELETON: filled by its area's helper.
final class EventTypes {
    static final String SDK_EVENT = "sdk_event";
}
