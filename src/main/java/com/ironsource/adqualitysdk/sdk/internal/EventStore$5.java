package com.ironsource.adqualitysdk.sdk.internal;

// Records that the key reached the kind (a session sent: START).
final class EventStore$5 extends BaseTask {
    private final EventStore store;
    private final String key;
    private final EventType.Kind kind;

    EventStore$5(EventStore store, String key, EventType.Kind kind) {
        this.store = store;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void runTask() {
        store.record(key, "kind", kind);
    }
}
