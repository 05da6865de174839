package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import java.util.concurrent.Executor;

// SKELETON: filled by its area's helper.
public final class SdkCore {
    // public app API
    public static void initialize(Activity activity, String appKey, ISAdQualityConfig config, ISAdQualityInitListener listener) { }
    public static void initialize(Application application, String appKey, ISAdQualityConfig config, ISAdQualityInitListener listener) { }
    public static void setSegment(ISAdQualitySegment segment) { }
    public static void setAdListener(ISAdQualityAdListener listener) { }
    public static void changeUserId(String userId) { }

    boolean shouldListen() { return false; }
    static ISAdQualityInitListener getInitListener(SdkCore core) { return null; }
    static void setInitListener(SdkCore core, ISAdQualityInitListener listener) { }
    static boolean isReady(SdkCore core) { return false; }
    static ReportManager getSegmentReporter(SdkCore core) { return null; }
    static void setLogLevel(SdkCore core, int level) { }
    static void setTestMode(SdkCore core, boolean testMode) { }
    static ConfigData getSettings(SdkCore core) { return null; }
    static void setAppContext(SdkCore core, Context context) { }
    static Context getAppContext(SdkCore core) { return null; }
    static void setInfoProvider(SdkCore core, InfoProvider provider) { }
    static void setStore(SdkCore core, KeyValueStore store) { }
    static InfoProvider getDevice(SdkCore core) { return null; }
    static HttpSender getGateway(SdkCore core) { return null; }
    static Executor getExecutor(SdkCore core) { return null; }
    static void setTracker(SdkCore core, Tracker tracker) { }
    static Tracker getTracker(SdkCore core) { return null; }
    static void attachContext(SdkCore core, Context context) { }
    static void setConfigLoader(SdkCore core, ConfigLoader loader) { }
    static ConfigLoader getConfigLoader(SdkCore core) { return null; }
    static void onDone(SdkCore core) { }
    static void setReportManager(SdkCore core, ReportManager rm) { }
    static ReportManager getReportManager(SdkCore core) { return null; }
    static ISAdQualityAdListener getAdListener(SdkCore core) { return null; }
    static void setAdEventHandler(SdkCore core, AdEventHandler handler) { }
    static void setConfigHandler(SdkCore core, ConfigHandler handler) { }
    static void notifyInitSuccess(SdkCore core) { }
    static void notifyInitError(SdkCore core, ISAdQualityInitError error, String message) { }
    static void finishInit(SdkCore core, Context context, String userId) { }
    static void attachApplication(SdkCore core, Context context) { }
    static void startSession(SdkCore core) { }
    static void startAnalytics(SdkCore core) { }
}
