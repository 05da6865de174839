package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

// SKELETON: filled by its area's helper.
interface ActivityObserver {
    void onActivityResumed(Activity activity);
    void onActivityPaused(Activity activity);
}
