package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

// Monitors one root layout: a touch-intercepting layer laid over it hands every touch down to the
// callback, and the callback is attached to each view under it, again whenever a group's layout
// changes, so views added later get it too.
final class LayoutHost {

    // The callback attached to each view; touched on the main thread only.
    private static final Map<View, ViewMonitor.Callback> attached = new WeakHashMap<>();
    // The roots that have their touch layer, however often they are shown; main thread only.
    private static final Set<ViewGroup> monitored = Collections.newSetFromMap(new WeakHashMap<ViewGroup, Boolean>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ViewMonitor.Callback callback;
    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom,
                int oldLeft, int oldTop, int oldRight, int oldBottom) {
            attachRecursive(LayoutHost.this, (ViewGroup) view, this);
        }
    };

    LayoutHost(Context context, ViewMonitor.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    // Lays the touch layer over the root, once, and attaches the callback under it, on the main thread.
    void monitor(final ViewGroup root) {
        mainHandler.post(new BaseTask() {
            @Override
            public void runTask() {
                if (!monitored.add(root)) {
                    return;
                }
                root.addView(new TouchInterceptLayout(LayoutHost.this, context), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                attachRecursive(LayoutHost.this, root, layoutListener);
            }
        });
    }

    static void handleTouch(LayoutHost host, MotionEvent event) {
        host.callback.onTouch(event);
    }

    // Attaches the callback to the view; the callback hears of each view newly attached.
    static void attachCallback(View view, ViewMonitor.Callback callback) {
        if (attached.put(view, callback) != callback) {
            callback.onViewAttached(view);
        }
    }

    static void attachRecursive(LayoutHost host, ViewGroup group, View.OnLayoutChangeListener listener) {
        host.mainHandler.post(new LayoutAttachTask(host, group, host.callback, listener));
    }
}
