package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// SKELETON: filled by its area's helper.
final class ReportManager implements ISAdQualityAdListener {
    ReportManager(Tracker tracker, ConfigLoader configLoader, String installId, EventStore eventStore,
            ISAdQualityInitListener initListener) { }
    // Starts reporting: user id, session, and the action run on a user change.
    void start(Context context) { }
    // Closes every session and stops reporting.
    void shutdown() { }
    void setAdListener(ISAdQualityAdListener listener) { }
    void report(ISAdQualitySegment segment) { }
    @Override public void adDisplayed(String adId, ISAdQualityAdType adType) { }
    @Override public void adClosed(String adId, ISAdQualityAdType adType) { }

    static Session createSession(ReportManager rm, Context context, String appId, ServiceRequest request) { return null; }
    static void sendSession(ReportManager rm, Context context, String sessionId, String sessionKey, ConfigData config,
            Session session, boolean first, ServiceRequest request, BaseTask callback) { }
    static boolean hasSession(ReportManager rm) { return false; }
    static void startSession(ReportManager rm) { }
    static void resumeSession(ReportManager rm) { }
    static void closeSession(ReportManager rm) { }
    static void prepareSession(ReportManager rm, Context context) { }
    static void loadSession(ReportManager rm, Context context, String key, BaseTask callback) { }
    static void setUserId(ReportManager rm, String userId) { }
    static EventStore getEventStore(ReportManager rm) { return null; }
    static void processItems(ReportManager rm, Context context, List pending, Runnable onDone) { }
    static Collection<String> getAllowedIds(ReportManager rm) { return null; }
    static void sendItems(ReportManager rm, Context context, String appId, String sessionId, List items, BaseTask callback) { }
    static void putSessionJson(ReportManager rm, String sessionId, JSONObject out) { }
    static Map<String, JSONObject> getSessionJson(ReportManager rm) { return null; }
    static List getSessions(ReportManager rm) { return null; }
    static List getSessionList(ReportManager rm) { return null; }
    static void setSessionList(ReportManager rm, List sessions) { }
    static void setListener(ReportManager rm, Listener listener) { }
}
