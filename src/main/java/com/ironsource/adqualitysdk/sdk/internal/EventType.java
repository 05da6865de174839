package com.ironsource.adqualitysdk.sdk.internal;

// What the event store records of a session key.
final class EventType {
    enum Kind { START }
    enum Result { FAILED }
}
