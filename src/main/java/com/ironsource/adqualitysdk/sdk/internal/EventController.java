package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Analytics events: generated, queued in a RequestManager and sent in batches once the queue holds
// batchSize of them or delayMs has passed. Pauses on a crash and when an activity pauses.
final class EventController {
    // The queue's key prefix in the store, and the endpoint batches are sent to.
    static final String PREFIX = "events.";
    static final String ENDPOINT = "events";
    private static final String TAG = "EventController";

    private final KeyValueStore store;
    private final EventStore eventStore;
    private final HttpSender sender;
    private final EventCallback analytics;
    private final List<KeyValueStore.DoneCallback> pendingCallbacks;
    private final int batchSize;
    private final long delayMs;
    private final RequestManager requests;
    // Runs the delayed restarts, on the store's worker thread.
    private final Handler handler;
    private Thread.UncaughtExceptionHandler defaultHandler;
    volatile boolean paused;
    // A batch is on its way: no other restart until it is answered.
    private volatile boolean sending;

    // Hears the answer to a batch.
    private final HttpCallback batchCallback = new HttpCallback() {
        @Override
        public void onResponse(HttpResult result) {
            // The sent records are gone: count what is left, then go on.
            KeyValueStore.getWorkerHandler().post(new BaseTask() {
                @Override
                public void runTask() {
                    RequestListTask.updateCount(requests);
                }
            });
            sending = false;
            scheduleNext(EventController.this);
        }

        @Override
        public void onFailure(HttpResult result, String message) {
            // The records stay queued for the next batch.
            sending = false;
            Logger.logWarning(TAG, message);
        }
    };

    EventController(Context context, KeyValueStore store, EventStore eventStore, HttpSender sender,
            EventCallback analytics, List<KeyValueStore.DoneCallback> pendingCallbacks, int batchSize, long delayMs) {
        this.store = store;
        this.eventStore = eventStore;
        this.sender = sender;
        this.analytics = analytics;
        this.pendingCallbacks = pendingCallbacks;
        this.batchSize = batchSize;
        this.delayMs = delayMs;
        requests = new RequestManager(ENDPOINT, PREFIX, store);
        handler = new Handler(KeyValueStore.getWorkerHandler().getLooper());
    }

    // Installs the crash handler, registers its lifecycle listeners and asks for the stored count.
    void start() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        ActivityLifecycleRegistry.getInstance().register(new ActivityLifecycleListener(this));
        ActivityLifecycleRegistry.getInstance().register(new ForegroundListener(this));
        checkCount();
    }

    void pause() {
        paused = true;
        handler.removeCallbacksAndMessages(null);
    }

    void trackEvent(String name, JSONObject data) {
        EventGenerator.generate(name, data, new EventGeneratedListener(this));
    }

    // Asks for the queued count; DelayedCheckCallback then starts a batch at once or after the delay.
    private void checkCount() {
        if (!paused) {
            requests.fetchCount(new DelayedCheckCallback(this, false));
        }
    }

    private void sendBatch(List<RequestItem> items) {
        JSONArray array = new JSONArray();
        JSONObject data = new JSONObject();
        try {
            for (RequestItem item : items) {
                array.put(item.toJson());
            }
            data.put(ENDPOINT, array);
        } catch (JSONException e) {
            sending = false;
            Logger.error(TAG, ENDPOINT, e);
            return;
        }
        EventGenerator.generate(ENDPOINT, data, new EventBatchListener(this, array, items, batchCallback));
    }

    static EventCallback getAnalytics(EventController ec) {
        return ec.analytics;
    }

    static Thread.UncaughtExceptionHandler getDefaultHandler(EventController ec) {
        return ec.defaultHandler;
    }

    static Handler getHandler(EventController ec) {
        return ec.handler;
    }

    static boolean isReady(EventController ec, int count) {
        return count >= ec.batchSize;
    }

    static long getDelayMs(EventController ec) {
        return ec.delayMs;
    }

    // Sends a batch of the queued events, unless one is on its way.
    static void restart(final EventController ec) {
        if (ec.sending) {
            return;
        }
        ec.requests.requestList(ec.batchSize, new RequestManager.ListCallback() {
            @Override
            public void onList(List<RequestItem> items) {
                if (items.isEmpty()) {
                    ec.sending = false;
                } else {
                    ec.sendBatch(items);
                }
            }
        });
        ec.sending = true;
    }

    static void scheduleNext(EventController ec) {
        ec.checkCount();
    }

    static EventStore getEventStore(EventController ec) {
        return ec.eventStore;
    }

    static HttpSender getSender(EventController ec) {
        return ec.sender;
    }

    static HttpSender getUrlBuilder(EventController ec) {
        return ec.sender;
    }

    static String getEndpoint(EventController ec) {
        return ENDPOINT;
    }

    // Queues the event; next runs once it is stored.
    static void dispatchEvent(EventController ec, JSONObject event, BaseTask next) {
        ec.requests.persist(RequestManager.fromJson(event), next);
    }

    static void flushEvents(EventController ec) {
        ec.checkCount();
    }

    static void resume(EventController ec) {
        ec.paused = false;
        ec.checkCount();
    }

    static List getPendingCallbacks(EventController ec) {
        return ec.pendingCallbacks;
    }

    static KeyValueStore getCache(EventController ec) {
        return ec.store;
    }
}
