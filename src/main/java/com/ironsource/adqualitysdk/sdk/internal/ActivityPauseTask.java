/*
 * A BaseTask holding a listener and an activity; execute reaches both the analytics object and
 * trackEvent through the listener's owner, so a throw from either goes to BaseTask.onError, and a
 * throw from the analytics call skips the tracked event.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

// The pause counterpart of ActivityEventTask: the analytics event, then the tracked event.
final class ActivityPauseTask extends BaseTask {
    static final String PAUSED = "paused";
    private ActivityLifecycleListener owner;
    private Activity activity;

    ActivityPauseTask(ActivityLifecycleListener listener, Activity act) {
        owner = listener;
        activity = act;
    }

    @Override
    public final void execute() {
        EventController.getAnalytics(owner.owner).onEvent(PAUSED);
        owner.owner.trackEvent(PAUSED, ActivityLifecycleListener.buildActivityInfo(activity));
    }
}
