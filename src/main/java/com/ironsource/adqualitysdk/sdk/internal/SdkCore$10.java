package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;

final class SdkCore$10 extends BaseTask {

    private SdkCore core;
    private ISAdQualityInitError initError;
    private String message;

    SdkCore$10(SdkCore core, ISAdQualityInitError initError, String message) {
        this.core = core;
        this.initError = initError;
        this.message = message;
    }

    @Override
    public final void runTask() {
        if (SdkCore.getInitListener(core) != null) {
            SdkCore.getInitListener(core).adQualitySdkInitFailed(initError, message);
            SdkCore.setInitListener(core, null);
        }
    }
}
