/*
 * Tells the listener that the target activity was destroyed. It untracks the activity only when it
 * is really going away: the tracker is active and attached, and the activity is finishing.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

final class TargetActivityDestroyedTask extends BaseTask {
    private WebViewActivityTracker tracker;
    private Activity activity;

    TargetActivityDestroyedTask(WebViewActivityTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (WebViewActivityTracker.isTargetActivity(tracker, activity)) {
            WebViewActivityTracker.listenerOf(tracker).onActivityDestroyed(activity);
            // A destroy without isFinishing, such as a configuration change, keeps tracking
            // because the recreated instance restores it.
            if (WebViewActivityTracker.isActive(tracker) && WebViewActivityTracker.isAttached(tracker) && activity.isFinishing()) {
                tracker.untrackActivity(activity);
            }
        }
    }
}
