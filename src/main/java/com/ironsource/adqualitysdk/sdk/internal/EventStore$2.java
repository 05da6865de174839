package com.ironsource.adqualitysdk.sdk.internal;

// SKELETON: filled by its area's helper.
final class EventStore$2 extends BaseTask {
    EventStore$2(EventStore store, String key, EventType.Result result) { }
}
