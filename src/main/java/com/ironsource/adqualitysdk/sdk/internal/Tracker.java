package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

// SKELETON: filled by its area's helper.
final class Tracker implements Action {
    Tracker(Context context, HttpSender gateway, String deviceId) { }
    @Override public void run() { }
}
