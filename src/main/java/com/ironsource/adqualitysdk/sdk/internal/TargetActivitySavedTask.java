/*
 * Handles saving of the target activity's instance state. It tells the listener, writes the
 * attached flag into the bundle under the saved-state key, and sets stateSaved so a stop that
 * follows does not untrack.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.os.Bundle;

final class TargetActivitySavedTask extends BaseTask {
    private WebViewActivityTracker tracker;
    private Activity activity;
    private Bundle bundle;

    TargetActivitySavedTask(WebViewActivityTracker tracker, Activity activity, Bundle bundle) {
        this.tracker = tracker;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        if (WebViewActivityTracker.isTargetActivity(tracker, this.activity)) {
            WebViewActivityTracker.listenerOf(tracker).onActivitySaveInstanceState(this.activity, bundle);
            if (bundle != null) {
                // TargetActivityCreatedTask reads this value back from the bundle when the
                // activity is recreated.
                bundle.putBoolean(WebViewActivityTracker.getSavedStateKey(), WebViewActivityTracker.isAttached(tracker));
            }
            WebViewActivityTracker.setStateSaved(tracker, true);
        }
    }
}
