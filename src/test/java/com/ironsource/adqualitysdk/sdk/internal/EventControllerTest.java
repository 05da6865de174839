/*
 * Robolectric tests drive EventController and its helpers against a local HTTP server. The
 * server's address goes to the SDK through the adqualitysdk.server system property. Every test
 * shares one KeyValueStore. settle() lets both the SDK thread and the store's worker finish what
 * is queued before the test asserts. Each test checks three things: requests recorded by the
 * server, entries left in the store under EventController.PREFIX, and log text.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

// Jobs 4 (analytics events), 5 (crash handling) and 6 (delayed restart), and the branches of
// HttpResponseHandler and DelayedCheckCallback, against the stand-in server.
@RunWith(RobolectricTestRunner.class)
public class EventControllerTest {
    /**
     * The path the server records requests under. Tests wait on it and count requests sent there.
     */
    private static final String PATH = "/" + EventController.ENDPOINT;
    /**
     * Passed to the controller as its restart delay. The delayed-start test idles the main looper
     * by exactly this amount to fire it.
     */
    private static final long DELAY = 60_000;
    private final StandInServer server;
    /**
     * Shared by every controller in a test, so records that a paused controller stores are seen by
     * a later one.
     */
    private final KeyValueStore store = new KeyValueStore(RuntimeEnvironment.getApplication(), "test", "");
    private final List<String> analytics = new ArrayList<>();
    /**
     * Counted down by the controller's done callbacks. The 403 case waits on it.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Saved before any test replaces the global handler, so tearDown can put it back.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * The property is set before any controller is built, so requests reach this server; clearing
     * it later makes the URL malformed.
     */
    public EventControllerTest() throws Exception {
        server = new StandInServer();
        System.setProperty("adqualitysdk.server", server.url());
    }

    @After
    public void tearDown() throws InterruptedException {
        // Settling first lets queued tasks finish before the handler, the property and the server
        // are torn down.
        settle();
        Thread.setDefaultUncaughtExceptionHandler(original);
        System.clearProperty("adqualitysdk.server");
        server.close();
    }

    /**
     * batchSize sets how many stored events make a batch. analytics::add records the names the
     * controller reports, and done::countDown is the only done callback.
     */
    private EventController controller(int batchSize) {
        return new EventController(RuntimeEnvironment.getApplication(), store, new EventStore(), new HttpSender(5000),
                analytics::add, List.of(done::countDown), batchSize, DELAY);
    }

    // Waits until the SDK thread and the store's worker have run what is queued, five rounds.
    private static void settle() throws InterruptedException {
        // Five rounds, because a task on one thread can queue work on the other. Each round posts
        // a marker to both FIFO queues and waits for it, so earlier posts have run. Delayed posts
        // are not waited for.
        for (int i = 0; i < 5; i++) {
            CountDownLatch worker = new CountDownLatch(1);
            KeyValueStore.getWorkerHandler().post(worker::countDown);
            assertTrue(worker.await(5, TimeUnit.SECONDS));
            CountDownLatch sdk = new CountDownLatch(1);
            TaskExecutor.execute(new BaseTask() {
                @Override
                public void execute() {
                    sdk.countDown();
                }
            });
            assertTrue(sdk.await(5, TimeUnit.SECONDS));
        }
    }

    private Map<String, String> queue() {
        // Reads up to 100 store entries under the prefix. Besides one entry per kept event, this
        // includes the entry for the prefix itself.
        return store.getMap(EventController.PREFIX, 100);
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void activityEventsAreQueuedAndSentInABatchWhich2xxRemoves() throws Exception {
        // With a batch size of 2, the resume and pause events make exactly one request carrying
        // both events.
        EventController ec = controller(2);
        ActivityLifecycleListener listener = new ActivityLifecycleListener(ec);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        listener.onActivityResumed(activity);
        listener.onActivityPaused(activity);

        JSONObject batch = new JSONObject(server.await(PATH, 1, 5000).get(0));
        JSONArray events = batch.getJSONObject("data").getJSONArray(EventController.ENDPOINT);
        assertEquals(2, events.length());
        assertEquals(Activity.class.getName(), events.getJSONObject(1).getJSONObject("data").getString(""));
        settle();
        assertEquals(List.of("", ActivityPauseTask.PAUSED), analytics);
        // After the 2xx reply, only the prefix entry is left, with value 0: the sent events were
        // removed.
        assertEquals(Map.of(EventController.PREFIX, "0"), queue());

        // Paused and resumed without a stop, as under a dialog: the controller runs again.
        ForegroundListener foreground = new ForegroundListener(ec);
        foreground.onActivityPaused(activity);
        foreground.onActivityResumed(activity);
        assertFalse(ec.paused);
    }

    @Test
    public void otherStatusKeepsRecordsAndTellsStatusAndBody_403RunsDoneCallbacks_failureIsTold() throws Exception {
        // A 500 reply with a body keeps the event. The queue holds 2 entries: the prefix entry
        // plus the one event.
        server.setStatus(500);
        server.setBody(PATH, "{\"no\":1}");
        EventController ec = controller(1);
        ec.trackEvent("a", new JSONObject());
        server.await(PATH, 1, 5000);
        settle();
        assertEquals(2, queue().size());
        // The logged text joins the status and the body with nothing between them.
        assertTrue(logged("500{\"no\":1}"));
        assertEquals(1, done.getCount());

        // On a 403, the done callback runs and the event is still kept, so the queue grows to 3
        // entries.
        server.setStatus(403);
        ec.trackEvent("b", new JSONObject());
        assertTrue(done.await(5, TimeUnit.SECONDS));
        settle();
        assertEquals(3, queue().size());

        // No server address: the failure reaches the callback.
        System.clearProperty("adqualitysdk.server");
        ec.trackEvent("c", new JSONObject());
        settle();
        // With the property cleared, the URL cannot be built. The failure is logged, and the
        // fourth event is kept too.
        assertTrue(logged("MalformedURLException"));
        assertEquals(4, queue().size());
    }

    @Test
    public void uncaughtThrowIsReportedPausesAndReachesThePreviousHandler() throws Exception {
        List<Object> previous = new ArrayList<>();
        // Records what reaches it, to show that the controller's handler passes the same thread
        // and error on.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            previous.add(thread);
            previous.add(error);
        });
        EventController ec = controller(1);
        ec.start();
        RuntimeException error = new RuntimeException("boom");
        Thread thread = new Thread(() -> {
            throw error;
        });
        thread.start();
        // Waits up to five seconds for the thread to finish dying after the uncaught throw is
        // handled.
        thread.join(5000);

        assertEquals(List.of(thread, error), previous);
        assertTrue(ec.paused);
        assertTrue(logged("boom"));
    }

    @Test
    public void startWaitsTheDelayForACountNotReady_forcedCheckStartsAtOnce() throws Exception {
        // A paused controller stores an event without sending it. This leaves a count of 1, below
        // the batch size of 2, for the next controller to find.
        EventController earlier = controller(2);
        earlier.pause();
        earlier.trackEvent("stored", new JSONObject());
        settle();
        assertEquals(0, server.requests(PATH).size());

        EventController ec = controller(2);
        ec.start();
        settle();
        assertEquals(0, server.requests(PATH).size());
        // Idling the main looper by DELAY fires the delayed start, which sends the stored event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DELAY));
        assertEquals(1, server.await(PATH, 1, 5000).size());

        settle();
        earlier.trackEvent("stored", new JSONObject());
        settle();
        // A forced check sends at once even though the count of 1 is below the batch size, giving
        // the second request.
        new DelayedCheckCallback(ec, true).onCount(1);
        assertEquals(2, server.await(PATH, 2, 5000).size());
    }

    @Test
    public void failedRestartIsLoggedAndRescheduled() throws Exception {
        EventController earlier = controller(1);
        earlier.pause();
        earlier.trackEvent("a", new JSONObject());
        settle();
        // The static worker handler is swapped by reflection. The finally block always restores
        // it, so later tests get the real worker.
        Field field = KeyValueStore.class.getDeclaredField("workerHandler");
        field.setAccessible(true);
        Handler worker = KeyValueStore.getWorkerHandler();
        // The store's worker refuses its first task.
        field.set(null, new Handler(worker.getLooper()) {
            private boolean failed;

            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                if (!failed) {
                    failed = true;
                    throw new IllegalStateException("worker down");
                }
                return super.sendMessageAtTime(msg, uptimeMillis);
            }
        });
        try {
            // The task runs on the calling thread. Its first post to the worker throws and is
            // logged. A later attempt still sends the stored event, giving one request.
            new DelayedStartTask(new DelayedCheckCallback(controller(1), false)).run();
            assertEquals(1, server.await(PATH, 1, 5000).size());
            assertTrue(logged("worker down"));
        } finally {
            field.set(null, worker);
        }
    }
}
