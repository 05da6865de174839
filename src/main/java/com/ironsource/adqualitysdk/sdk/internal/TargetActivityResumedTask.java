/*
 * Handles a resume of the target activity: it tells the listener, clears the saved-state flag and
 * marks the tracker active. It then starts tracking on the first resume, or on the first resume
 * after a recreation, unless the activity is finishing.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

final class TargetActivityResumedTask extends BaseTask {
    private WebViewActivityTracker tracker;
    private Activity activity;

    TargetActivityResumedTask(WebViewActivityTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (WebViewActivityTracker.isTargetActivity(tracker, activity)) {
            WebViewActivityTracker.listenerOf(tracker).onActivityResumed(activity);
            WebViewActivityTracker.setStateSaved(tracker, false);
            WebViewActivityTracker.setActive(tracker, true);
            // Track on the first resume, or again after the activity was recreated.
            if ((!WebViewActivityTracker.isAttached(tracker) || WebViewActivityTracker.isRestored(tracker)) && !activity.isFinishing()) {
                tracker.trackActivity(activity, WebViewActivityTracker.getActivityId(activity));
            }
            // Cleared after each resume, so a later resume of the same instance does not track it
            // twice.
            WebViewActivityTracker.setRestored(tracker, false);
        }
    }
}
