package com.ironsource.adqualitysdk.sdk.internal;

// SKELETON: filled by its area's helper.
final class DoneNotifyTask extends BaseTask {
    DoneNotifyTask(KeyValueStore.DoneCallback callback) { }
}
