package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

// SKELETON: filled by its area's helper.
final class ViewMonitor {
    ViewMonitor(Context context) { }
    // Started by the SDK's start: watches the app's root views and monitors their layouts.
    void start() { }
    interface Callback {
    }
}
