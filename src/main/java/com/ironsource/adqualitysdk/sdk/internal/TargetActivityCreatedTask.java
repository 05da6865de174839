/*
 * Handles creation of the target activity on the SDK thread: it tells the listener, advances the
 * flow parity and resets the tracker's flags. When the activity is recreated, it takes the
 * attached flag from the saved bundle; otherwise it starts detached. For example, a rotation that
 * saved attached=true gives attached=true, active=true and restored=true, so the next resume
 * tracks the new instance. With no bundle, attached=false, so the first resume tracks it.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.os.Bundle;

final class TargetActivityCreatedTask extends BaseTask {
    private WebViewActivityTracker tracker;
    private Activity activity;
    private Bundle bundle;

    TargetActivityCreatedTask(WebViewActivityTracker tracker, Activity activity, Bundle bundle) {
        this.tracker = tracker;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        if (WebViewActivityTracker.isTargetActivity(tracker, activity)) {
            WebViewActivityTracker.listenerOf(tracker).onActivityCreated(activity, bundle);
            WebViewActivityTracker.nextFlowParity();
            WebViewActivityTracker.setActive(tracker, false);
            // A null bundle means a fresh start, not a recreation, so the code below clears
            // attached.
            if (bundle != null) {
                // Restore the attached state saved before the activity was recreated.
                WebViewActivityTracker.setAttached(tracker, bundle.getBoolean(WebViewActivityTracker.getSavedStateKey()));
                if (WebViewActivityTracker.isAttached(tracker)) {
                    WebViewActivityTracker.setActive(tracker, true);
                }
                // Restored makes the next resume track again even though attached is already true.
                WebViewActivityTracker.setRestored(tracker, true);
                return;
            }
            WebViewActivityTracker.setAttached(tracker, false);
        }
    }
}
