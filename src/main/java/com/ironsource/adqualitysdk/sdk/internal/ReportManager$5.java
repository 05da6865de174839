package com.ironsource.adqualitysdk.sdk.internal;

// SKELETON: filled by its area's helper.
final class ReportManager$5 extends BaseTask {
    ReportManager owner;
    Session session;
    String key;
}
