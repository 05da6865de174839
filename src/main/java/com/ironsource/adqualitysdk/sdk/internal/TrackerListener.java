package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.app.Application;

// All activity callbacks, plus appeared (the activity became visible: started, or already
// shown when the SDK learnt of it) and disappeared (it stopped being visible).
interface TrackerListener extends Application.ActivityLifecycleCallbacks, ActivityObserver {
    void onActivityAppeared(Activity activity);
    void onActivityDisappeared(Activity activity);
}
