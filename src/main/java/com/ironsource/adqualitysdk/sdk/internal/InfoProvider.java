package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

// SKELETON: filled by its area's helper.
final class InfoProvider {
    InfoProvider(Context context) { }
    String generateId() { return null; }
    String getDeviceId() { return null; }
    String getAppVersion() { return null; }
}
