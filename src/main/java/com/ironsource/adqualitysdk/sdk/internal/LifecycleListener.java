/*
 * Subclasses override just the callbacks they need; every other callback, including
 * onActivityAppeared and onActivityDisappeared, does nothing, and being abstract the class is
 * never used bare.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.os.Bundle;

// Empty activity callbacks, for listeners that want only some of them.
abstract class LifecycleListener implements TrackerListener {
    /**
     * savedInstanceState is null on a first creation; like every body here, this one ignores it.
     */
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
    @Override public void onActivityAppeared(Activity activity) { }
    @Override public void onActivityDisappeared(Activity activity) { }
}
