package com.ironsource.adqualitysdk.sdk.internal;

// SKELETON: filled by its area's helper.
final class ReportManager$12$5 extends BaseTask {
    ReportManager$12$5(ReportManager$12 owner, String lowerAppKey, String appKey, ConfigData config) { }
}
