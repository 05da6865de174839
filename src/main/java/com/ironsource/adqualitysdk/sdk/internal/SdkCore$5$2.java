package com.ironsource.adqualitysdk.sdk.internal;

// On a user change: the core's settings (which the config loader reads) take the new user id.
final class SdkCore$5$2 implements Action {
    private final SdkCore$5 owner;
    private final String installId;

    SdkCore$5$2(SdkCore$5 owner, String installId) {
        this.owner = owner;
        this.installId = installId;
    }

    @Override
    public void run() {
        SdkCore.getSettings(owner.core).setUserId(Sdk.getInstance().getUserId());
        Logger.debug("SdkCore", "install " + installId + ": user changed");
    }
}
