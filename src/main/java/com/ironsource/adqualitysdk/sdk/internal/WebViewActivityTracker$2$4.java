package com.ironsource.adqualitysdk.sdk.internal;

final class WebViewActivityTracker$2$4 extends BaseTask {
    private WebViewActivityTracker$2 parent;

    WebViewActivityTracker$2$4(WebViewActivityTracker$2 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.tracker.attach();
    }
}
