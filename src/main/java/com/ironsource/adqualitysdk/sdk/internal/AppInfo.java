package com.ironsource.adqualitysdk.sdk.internal;

// SKELETON: filled by its area's helper.
final class AppInfo {
    static ConfigData getConfig() { return null; }
    static String getAppKey() { return null; }
    static String getKey() { return null; }
}
