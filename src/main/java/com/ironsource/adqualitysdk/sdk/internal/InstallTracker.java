package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

// SKELETON: filled by its area's helper.
final class InstallTracker {
    static String getInstallId(Context context) { return null; }
}
