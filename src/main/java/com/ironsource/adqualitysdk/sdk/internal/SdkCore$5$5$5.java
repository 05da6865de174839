package com.ironsource.adqualitysdk.sdk.internal;

// SKELETON: filled by its area's helper.
final class SdkCore$5$5$5 extends BaseTask {
    SdkCore$5$5$5(SdkCore$5$5 owner, String eventName) { }
}
