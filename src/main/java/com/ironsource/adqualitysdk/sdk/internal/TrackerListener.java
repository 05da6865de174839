package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.app.Application;

// SKELETON: filled by its area's helper.
interface TrackerListener extends Application.ActivityLifecycleCallbacks, ActivityObserver {
    void onActivityAppeared(Activity activity);
    void onActivityDisappeared(Activity activity);
}
