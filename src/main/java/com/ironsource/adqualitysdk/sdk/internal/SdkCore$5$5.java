package com.ironsource.adqualitysdk.sdk.internal;

class SdkCore$5$5 implements EventCallback {
    final SdkCore$5 owner;

    SdkCore$5$5(SdkCore$5 owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(final String eventName) {
        TaskExecutor.execute(new SdkCore$5$5$5(this, eventName));
    }
}
