/*
 * Tracks the views returned by ViewUtils.getViews and tells registered listeners when a view
 * appears or disappears. A scan task registered with FrameTaskScheduler reruns the comparison on
 * each frame pass. addListener re-adds that task, and removeListener removes it once no listeners
 * remain. A new listener is replayed the currently known views. All three lists are guarded by the
 * tracker's monitor.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ViewTracker {

    private static ViewTracker instance;

    /**
     * Views found by the last scan, in the order they were first seen.
     */
    private List<View> currentViews;
    private List<ViewListener> listeners;
    /**
     * Scratch list used only inside a scan; it is empty between scans.
     */
    private List<View> previousViews;
    private ViewTask scanTask;

    private ViewTracker() {
        this.currentViews = new ArrayList<>();
        this.listeners = new ArrayList<>();
        this.previousViews = new ArrayList<>();
        this.scanTask = new ViewTask() {
            private ViewTracker tracker = ViewTracker.this;

            @Override
            public void perform() {
                // The views are fetched outside the lock; the comparison below runs under it.
                List<View> views = ViewUtils.getViews();
                synchronized (tracker) {
                    // previousViews starts as a copy of the last result, and each view still
                    // present is struck from it, so what remains is the views that vanished.
                    // Example: with current {A,B} and a scan returning {B,C}, B is struck, C is
                    // added and announced, and A remains and is announced as removed.
                    tracker.previousViews.clear();
                    tracker.previousViews.addAll(tracker.currentViews);

                    for (int i = 0; i < views.size(); i++) {
                        final View view = views.get(i);
                        tracker.previousViews.remove(view);
                        if (!tracker.currentViews.contains(view)) {
                            tracker.currentViews.add(view);
                            // notifyAdded synchronizes on the same tracker, so taking the lock
                            // again here is reentrant.
                            tracker.notifyAdded(view);
                        }
                    }

                    for (int i = 0; i < tracker.previousViews.size(); i++) {
                        final View previousView = tracker.previousViews.get(i);
                        tracker.currentViews.remove(previousView);
                        tracker.notifyRemoved(previousView);
                    }

                    tracker.previousViews.clear();
                }
            }
        };
    }

    public static synchronized ViewTracker getInstance() {
        if (instance == null) {
            instance = new ViewTracker();
        }
        return instance;
    }

    public void addListener(final ViewListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
        // Called for every listener. Because the same scanTask object is the map key, repeated
        // calls replace its entry instead of adding more.
        FrameTaskScheduler.getInstance().addTask(scanTask);
        // The replay runs later on TaskExecutor, so the new listener receives the views known when
        // the task runs.
        TaskExecutor.executeAsync(new BaseTask() {
            @Override
            public void runTask() {
                synchronized (ViewTracker.this) {
                    for (View view : currentViews) {
                        listener.onViewAdded(view);
                    }
                }
            }
        });
    }

    public void removeListener(ViewListener listener) {
        synchronized (this) {
            listeners.remove(listener);
            // Frame scanning stops once no listener is left. currentViews is kept, so the next
            // listener is replayed the last known set.
            if (listeners.size() == 0) {
                FrameTaskScheduler.getInstance().removeTask(scanTask);
            }
        }
    }

    /**
     * Listeners are called while the tracker's monitor is held, the same lock the scan task
     * already owns.
     */
    private synchronized void notifyAdded(View view) {
        for (ViewListener listener : listeners) {
            listener.onViewAdded(view);
        }
    }

    private synchronized void notifyRemoved(View view) {
        for (ViewListener listener : listeners) {
            listener.onViewRemoved(view);
        }
    }

}
