/*
 * Exercises KeyValueStore and RequestManager directly on the Robolectric application, without
 * initialising the SDK. Asynchronous results arrive through the got queue: callbacks and signal()
 * tasks add a value or the name of the thread they ran on. next() waits up to 5 seconds for one
 * value and fails the test when none comes. item() builds a RequestItem from JSON holding only the
 * given id.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// Jobs 7 (key-value store) and 8 (request queue), and the branches of PersistTask and RequestListTask.
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    /**
     * Shared by all callbacks in a test; each next() takes exactly one value, in arrival order.
     */
    private final BlockingQueue<Object> got = new LinkedBlockingQueue<>();
    private final KeyValueStore store = new KeyValueStore(RuntimeEnvironment.getApplication(), "test", "");

    private Object next() throws InterruptedException {
        Object value = got.poll(5, TimeUnit.SECONDS);
        assertNotNull("no callback", value);
        return value;
    }

    /**
     * A next task that records the thread it ran on, so a test can check that persist hands it to
     * the SDK thread, named AdQualitySdk.
     */
    private BaseTask signal() {
        return new BaseTask() {
            @Override
            public void execute() {
                got.add(Thread.currentThread().getName());
            }
        };
    }

    private static RequestItem item(String path) throws Exception {
        return RequestManager.fromJson(new JSONObject().put(RequestItem.ID, path));
    }

    @Test
    public void keyValueStoreReadsBackAndCallsBackOnTheSdkThread() throws Exception {
        store.put("a.1", "x");
        store.put("a.2", "7");
        store.put("b", "y");
        assertEquals("x", store.getString("a.1"));
        assertEquals(7, store.getInt("a.2"));
        // A missing key reads as 0 from getInt.
        assertEquals(0, store.getInt("none"));
        // getMap returns entries whose key starts with the prefix, capped at the given count: both
        // a. keys with 10, one with 1, and b never.
        assertEquals(Set.of("a.1", "a.2"), store.getMap("a.", 10).keySet());
        assertEquals(1, store.getMap("a.", 1).size());
        store.remove("a.1");
        assertNull(store.getString("a.1"));

        // putAsync and fetchString call back on the SDK thread, whose name is what the callbacks
        // record; fetchString prefixes the value it read, z here.
        store.putAsync("c", "z", () -> got.add(Thread.currentThread().getName()));
        assertEquals("AdQualitySdk", next());
        store.fetchString("c", value -> got.add(value + Thread.currentThread().getName()));
        assertEquals("zAdQualitySdk", next());
    }

    @Test
    public void requestQueuePersistsListsDeliversAndCounts() throws Exception {
        // Items are stored under the prefix q. followed by their id, as the q.1 check below shows.
        RequestManager queue = new RequestManager("q", "q.", store);
        queue.persist(item("1"), signal());
        assertEquals("AdQualitySdk", next());
        queue.persist(item("2"), signal());
        next();
        // The stored value is the item's JSON, which holds only its id.
        assertEquals("{\"id\":\"1\"}", store.getString("q.1"));
        queue.fetchCount(got::add);
        assertEquals(2, next());

        // requestList caps the list at the given size: 1 returns one of the two items, 10 returns
        // both.
        queue.requestList(1, got::add);
        assertEquals(1, ((List<?>) next()).size());
        queue.requestList(10, got::add);
        List<RequestItem> items = (List<RequestItem>) next();
        assertEquals(2, items.size());

        // deliverResult drops the item: the count falls from 2 to 1, and of the two keys that
        // getId returns only the delivered one no longer reads from the store.
        queue.deliverResult(items.get(0));
        queue.fetchCount(got::add);
        assertEquals(1, next());
        assertNull(store.getString(items.get(0).getId()));
        assertNotNull(store.getString(items.get(1).getId()));
    }

    @Test
    public void persistRefusesAnEmptyKeyOrAFullQueueAndAnEmptyQueueListsNothing() throws Exception {
        // An item whose key is empty is refused and reported (and its next task dropped).
        RequestManager bare = new RequestManager("bare", "", store);
        bare.persist(item(""), signal());
        bare.fetchCount(got::add);
        assertEquals(0, next());
        assertTrue(store.getMap("", 10).isEmpty());
        // The refusal is logged once under the queue's own tag.
        assertEquals(1, ShadowLog.getLogsForTag("bare").size());

        // Past the maximum nothing more is stored.
        RequestManager full = new RequestManager("full", "f.", store);
        // A value of 10001 under the prefix key itself is what makes this queue count as past its
        // maximum, so persist stores nothing while its signal still arrives.
        store.put("f.", "10001");
        full.persist(item("1"), signal());
        next();
        assertNull(store.getString("f.1"));

        // Listing still calls back, with an empty list rather than nothing.
        full.requestList(5, got::add);
        assertEquals(List.of(), next());
    }
}
