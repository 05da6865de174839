package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

// SKELETON: filled by its area's helper.
// The SDK's one activity-lifecycle hub, fed by the Application's callbacks.
final class ActivityLifecycleRegistry {
    static ActivityLifecycleRegistry getInstance() { return null; }
    void start(Context context) { }
    void trackActivity(Activity activity) { }
    void trackApplication(Application application) { }
    void register(ActivityObserver observer) { }
    void unregister(ActivityObserver observer) { }
}
