/*
 * Attaches a monitoring callback to a view group and to the views beneath it, then registers a
 * layout-change listener on the group. Nested groups are passed to LayoutHost.attachRecursive with
 * that listener. Leaf views get the callback directly.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;
import android.view.ViewGroup;

final class LayoutAttachTask extends BaseTask {
    private LayoutHost owner;
    private ViewGroup group;
    private ViewMonitor.Callback callback;
    private View.OnLayoutChangeListener layoutListener;

    LayoutAttachTask(LayoutHost layoutHost, ViewGroup viewGroup, ViewMonitor.Callback callback, View.OnLayoutChangeListener onLayoutChangeListener) {
        this.owner = layoutHost;
        this.group = viewGroup;
        this.callback = callback;
        this.layoutListener = onLayoutChangeListener;
    }

    @Override
    public final void run() {
        LayoutHost.attachCallback(this.group, this.callback);
        // Only direct children are visited here; any deeper levels are reached through
        // LayoutHost.attachRecursive.
        for (int i = 0; i < this.group.getChildCount(); i++) {
            View child = this.group.getChildAt(i);
            if (child instanceof ViewGroup) {
                LayoutHost.attachRecursive(this.owner, (ViewGroup) child, this.layoutListener);
            } else {
                LayoutHost.attachCallback(child, this.callback);
            }
        }
        // Removing the listener before adding it keeps a single registration when this task runs
        // again for the same group.
        this.group.removeOnLayoutChangeListener(this.layoutListener);
        this.group.addOnLayoutChangeListener(this.layoutListener);
    }
}
