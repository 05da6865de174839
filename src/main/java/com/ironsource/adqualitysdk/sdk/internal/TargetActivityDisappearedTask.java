/*
 * Runs on the SDK thread when an activity stops being visible and forwards it to the tracker's
 * listener, but only when it is the tracker's target activity.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

final class TargetActivityDisappearedTask extends BaseTask {
    private WebViewActivityTracker tracker;
    private Activity activity;

    TargetActivityDisappearedTask(WebViewActivityTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (WebViewActivityTracker.isTargetActivity(tracker, activity)) {
            WebViewActivityTracker.listenerOf(tracker).onActivityDisappeared(activity);
        }
    }
}
