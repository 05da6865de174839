/*
 * Once started, hears every window root view that ViewTracker reports added. Each ViewGroup root
 * gets a LayoutHost that reports attached views and touches through one shared callback. That
 * callback forwards each one to the registry under VIEW or TOUCH, and the callbacks registered in
 * start log it.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

// Started by the SDK's start: watches the app's root views and monitors their layouts. What its
// callback hears goes to the callbacks it registered by key.
final class ViewMonitor implements ViewListener {

    static final String TOUCH = "touch";
    static final String VIEW = "view";
    private final Context context;
    /**
     * Keyed by TOUCH and VIEW; the callback and start must use the same keys.
     */
    private final CallbackRegistry registry = new CallbackRegistry();
    /**
     * One instance is shared by every LayoutHost, so all roots report into the same registry.
     */
    private final Callback callback = new Callback() {
        @Override
        public void onViewAttached(View view) {
            registry.call(VIEW, view);
        }

        @Override
        public void onTouch(MotionEvent event) {
            registry.call(TOUCH, event);
        }
    };

    ViewMonitor(Context context) {
        this.context = context;
    }

    void start() {
        // The handlers are registered before the listener is added, so they exist before any root
        // view can report.
        registry.register(TOUCH, new CallbackRegistry.RegistryCallback() {
            @Override
            public void onCallback(Object data) {
                Logger.debug("ViewMonitor", "touch " + data);
            }
        });
        registry.register(VIEW, new CallbackRegistry.RegistryCallback() {
            @Override
            public void onCallback(Object data) {
                Logger.verbose("ViewMonitor", "view " + data);
            }
        });
        ViewTracker.getInstance().addListener(this);
    }

    @Override
    public void onViewAdded(View view) {
        // Roots that are not ViewGroups have no children to monitor and are skipped.
        if (view instanceof ViewGroup) {
            // A new LayoutHost is made for each added root.
            new LayoutHost(context, callback).monitor((ViewGroup) view);
        }
    }

    @Override
    public void onViewRemoved(View view) {
    }

    // The hook attached to every monitored view.
    interface Callback {
        void onViewAttached(View view);

        void onTouch(MotionEvent event);
    }
}
