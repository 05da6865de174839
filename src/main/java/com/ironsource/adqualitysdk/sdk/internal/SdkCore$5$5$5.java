package com.ironsource.adqualitysdk.sdk.internal;

// An analytics event's name, handed on the SDK thread to the config loader's event listeners.
final class SdkCore$5$5$5 extends BaseTask {
    private final SdkCore$5$5 owner;
    private final String eventName;

    SdkCore$5$5$5(SdkCore$5$5 owner, String eventName) {
        this.owner = owner;
        this.eventName = eventName;
    }

    @Override
    public void runTask() {
        SdkCore.getConfigLoader(owner.owner.core).dispatchEvent(eventName);
    }
}
