package com.ironsource.adqualitysdk.sdk.internal;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

// SKELETON: filled by its area's helper.
final class LayoutHost {
    static void handleTouch(LayoutHost host, MotionEvent event) { }
    static void attachCallback(View view, ViewMonitor.Callback callback) { }
    static void attachRecursive(LayoutHost host, ViewGroup group, View.OnLayoutChangeListener listener) { }
}
