package com.ironsource.adqualitysdk.sdk.internal;

// SKELETON: filled by its area's helper.
final class WebViewActivityTracker$2 extends BaseTask {
    final WebViewActivityTracker tracker;
    WebViewActivityTracker$2(WebViewActivityTracker tracker) { this.tracker = tracker; }
}
