package com.ironsource.adqualitysdk.sdk.internal;

final class SdkCore$1 extends BaseTask {

    private SdkCore core;

    SdkCore$1(SdkCore core) {
        this.core = core;
    }

    @Override
    public final void runTask() {
        if (SdkCore.getInitListener(core) != null) {
            SdkCore.getInitListener(core).adQualitySdkInitSuccess();
            SdkCore.setInitListener(core, null);
        }
    }
}
