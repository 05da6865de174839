package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import java.util.List;

// Supplies a container's root view and the views of interest in it.
abstract class ViewProvider<V extends View, C> {
    abstract View getRootView(C container);
    abstract void collectViews(C container, List<V> out);
}
