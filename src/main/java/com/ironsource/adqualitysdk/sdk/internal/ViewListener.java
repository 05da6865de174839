package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

// Hears the window root views that ViewTracker finds added or removed.
interface ViewListener {
    void onViewAdded(View view);
    void onViewRemoved(View view);
}
