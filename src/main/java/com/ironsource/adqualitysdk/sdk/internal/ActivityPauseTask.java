package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

// SKELETON: filled by its area's helper.
final class ActivityPauseTask extends BaseTask {
    ActivityPauseTask(ActivityLifecycleListener owner, Activity activity) { }
}
