package com.ironsource.adqualitysdk.sdk.internal;

// SKELETON: filled by its area's helper.
final class EventStore$5 extends BaseTask {
    EventStore$5(EventStore store, String key, EventType.Kind kind) { }
}
