package com.ironsource.adqualitysdk.sdk.internal;

// Records the key's result (a session not sent: FAILED).
final class EventStore$2 extends BaseTask {
    private final EventStore store;
    private final String key;
    private final EventType.Result result;

    EventStore$2(EventStore store, String key, EventType.Result result) {
        this.store = store;
        this.key = key;
        this.result = result;
    }

    @Override
    public void runTask() {
        store.record(key, "result", result);
    }
}
