package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

// Hears activities resumed and paused (registered with ActivityLifecycleRegistry).
interface ActivityObserver {
    void onActivityResumed(Activity activity);
    void onActivityPaused(Activity activity);
}
