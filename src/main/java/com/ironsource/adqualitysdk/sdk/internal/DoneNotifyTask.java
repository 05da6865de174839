package com.ironsource.adqualitysdk.sdk.internal;

// Tells a done callback that it is done.
final class DoneNotifyTask extends BaseTask {
    private final KeyValueStore.DoneCallback callback;

    DoneNotifyTask(KeyValueStore.DoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void execute() {
        callback.onDone();
    }
}
