package com.ironsource.adqualitysdk.sdk.internal;

// The types of the events that Events sends.
final class EventTypes {
    static final String SDK_EVENT = "sdk_event";
}
