/*
 * Keeps one process-wide registry that registers itself for an Application's activity callbacks
 * and fans each callback out to its observers. Observers that are TrackerListeners get every
 * callback, plus appeared after started and disappeared after stopped; every observer gets resumed
 * and paused. No callback arrives until trackApplication, directly or through start or
 * trackActivity, has registered the registry with an Application.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// The SDK's one activity-lifecycle hub, fed by the Application's callbacks. A TrackerListener
// hears every callback; a plain ActivityObserver hears resumed and paused.
final class ActivityLifecycleRegistry implements Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily in getInstance, which is synchronized so two threads cannot each create one.
     */
    private static ActivityLifecycleRegistry instance;
    /**
     * Copy-on-write, so each dispatch loop walks a snapshot and an observer may register or
     * unregister during a callback without a ConcurrentModificationException.
     */
    private final List<ActivityObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * The Application last registered with, compared by identity so the same one is not registered
     * twice.
     */
    private Application application;

    private ActivityLifecycleRegistry() {
    }

    static synchronized ActivityLifecycleRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleRegistry();
        }
        return instance;
    }

    void start(Context context) {
        // Goes through the application context, so any Context of the app leads to the same
        // Application and a single registration.
        trackApplication((Application) context.getApplicationContext());
    }

    // The SDK was started from this activity, already shown: the hub listens to its Application
    // and tells its trackers the activity appeared.
    void trackActivity(Activity activity) {
        trackApplication(activity.getApplication());
        for (ActivityObserver observer : observers) {
            if (observer instanceof TrackerListener) {
                ((TrackerListener) observer).onActivityAppeared(activity);
            }
        }
    }

    // Listens to this Application's activity callbacks, once.
    synchronized void trackApplication(Application app) {
        // A second call with the same Application does nothing; a different Application is
        // registered as well and becomes the one compared against, while the earlier one stays
        // registered.
        if (app != application) {
            app.registerActivityLifecycleCallbacks(this);
            application = app;
        }
    }

    void register(ActivityObserver observer) {
        // Duplicates by equals are ignored, so an observer registered twice still hears each
        // callback once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    void unregister(ActivityObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (ActivityObserver observer : observers) {
            if (observer instanceof TrackerListener) {
                ((TrackerListener) observer).onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Each TrackerListener hears started and then appeared, in that order, for the same
        // activity.
        for (ActivityObserver observer : observers) {
            if (observer instanceof TrackerListener) {
                ((TrackerListener) observer).onActivityStarted(activity);
                ((TrackerListener) observer).onActivityAppeared(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resumed and paused go to every observer, TrackerListener or not.
        for (ActivityObserver observer : observers) {
            observer.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityObserver observer : observers) {
            observer.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stopped is followed by disappeared, mirroring started and appeared.
        for (ActivityObserver observer : observers) {
            if (observer instanceof TrackerListener) {
                ((TrackerListener) observer).onActivityStopped(activity);
                ((TrackerListener) observer).onActivityDisappeared(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (ActivityObserver observer : observers) {
            if (observer instanceof TrackerListener) {
                ((TrackerListener) observer).onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityObserver observer : observers) {
            if (observer instanceof TrackerListener) {
                ((TrackerListener) observer).onActivityDestroyed(activity);
            }
        }
    }
}
