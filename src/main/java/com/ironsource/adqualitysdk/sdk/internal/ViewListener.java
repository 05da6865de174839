package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

// SKELETON: filled by its area's helper.
interface ViewListener {
    void onViewAdded(View view);
    void onViewRemoved(View view);
}
