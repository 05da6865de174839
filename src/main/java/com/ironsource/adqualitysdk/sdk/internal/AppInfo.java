package com.ironsource.adqualitysdk.sdk.internal;

// The app's settings as the core holds them.
final class AppInfo {

    private AppInfo() {
    }

    static ConfigData getConfig() {
        return SdkCore.getSettings(SdkCore.instance);
    }

    static String getAppKey() {
        return getConfig().getAppKey();
    }

    // The key sessions are loaded under: the app key in lower case.
    static String getKey() {
        return getAppKey().toLowerCase();
    }
}
