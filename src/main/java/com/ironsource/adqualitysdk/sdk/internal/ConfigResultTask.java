package com.ironsource.adqualitysdk.sdk.internal;

final class ConfigResultTask extends BaseTask {
    private ConfigLoadTask owner;
    private int count;

    ConfigResultTask(ConfigLoadTask owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public final void run() {
        this.owner.callback.onCount(this.count);
    }
}
