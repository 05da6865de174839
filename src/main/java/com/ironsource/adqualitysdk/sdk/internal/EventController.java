package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.json.JSONObject;

// SKELETON: filled by its area's helper.
final class EventController {
    EventController(Context context, KeyValueStore store, EventStore eventStore, HttpSender sender,
            EventCallback analytics, List<KeyValueStore.DoneCallback> pendingCallbacks, int batchSize, long delayMs) { }
    // Installs the crash handler, registers its lifecycle listeners and asks for the stored count.
    void start() { }
    void pause() { }
    void trackEvent(String name, JSONObject data) { }
    static EventCallback getAnalytics(EventController ec) { return null; }
    static Thread.UncaughtExceptionHandler getDefaultHandler(EventController ec) { return null; }
    static Handler getHandler(EventController ec) { return null; }
    static boolean isReady(EventController ec, int count) { return false; }
    static long getDelayMs(EventController ec) { return 0L; }
    static void restart(EventController ec) { }
    static void scheduleNext(EventController ec) { }
    static EventStore getEventStore(EventController ec) { return null; }
    static HttpSender getSender(EventController ec) { return null; }
    static HttpSender getUrlBuilder(EventController ec) { return null; }
    static String getEndpoint(EventController ec) { return null; }
    static void dispatchEvent(EventController ec, JSONObject event, BaseTask next) { }
    static void flushEvents(EventController ec) { }
    static void resume(EventController ec) { }
    static List getPendingCallbacks(EventController ec) { return null; }
    static KeyValueStore getCache(EventController ec) { return null; }
}
