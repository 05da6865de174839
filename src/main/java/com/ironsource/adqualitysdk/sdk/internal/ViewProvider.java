package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

// SKELETON: filled by its area's helper.
interface ViewProvider<V extends View, C> {
}
