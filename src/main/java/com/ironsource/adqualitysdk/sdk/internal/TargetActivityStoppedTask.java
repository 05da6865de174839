/*
 * Tells the listener that the target activity stopped. It untracks the activity only when it is
 * finishing, while the tracker is active and no state has been saved since the last resume.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

final class TargetActivityStoppedTask extends BaseTask {
    private WebViewActivityTracker tracker;
    private Activity activity;

    TargetActivityStoppedTask(WebViewActivityTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (WebViewActivityTracker.isTargetActivity(tracker, activity)) {
            WebViewActivityTracker.listenerOf(tracker).onActivityStopped(activity);
            // A saved state means the activity may be recreated, so tracking stays until the
            // destroy or the next resume decides.
            if (WebViewActivityTracker.isActive(tracker) && !WebViewActivityTracker.isStateSaved(tracker) && activity.isFinishing()) {
                tracker.untrackActivity(activity);
            }
        }
    }
}
