package com.ironsource.adqualitysdk.sdk.internal;

// SKELETON: filled by its area's helper.
final class RequestListTask extends BaseTask {
    final RequestManager.ListCallback callback;
    RequestListTask(RequestManager owner, int max, RequestManager.ListCallback callback) { this.callback = callback; }
}
