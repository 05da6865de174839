package com.ironsource.adqualitysdk.sdk.internal;

// SKELETON: filled by its area's helper.
final class SdkCore$5$2 implements Action {
    SdkCore$5$2(SdkCore$5 owner, String installId) { }
    @Override public void run() { }
}
