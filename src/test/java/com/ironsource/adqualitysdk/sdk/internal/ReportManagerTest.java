/*
 * Checks the session life cycle that the report manager keeps, against a local test server. Each
 * test initialises the SDK through StartTestBase, then drives the app or the SDK thread. It then
 * reads what the server received under /session or /report, next to the manager's own state read
 * through rm().current and the static ReportManager accessors. drain() follows each step whose
 * effects are queued on the SDK thread, so assertions see finished work, and recorded() looks
 * through the manager's event store for a record holding a given field value.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest extends StartTestBase {

    @Test
    public void aSessionIsSentAfterInit() throws Exception {
        init(activity(), config("user-1"));
        // init() has already waited for the listener and drained the SDK thread, so the first
        // /session request is present without await; its body is parsed as JSON.
        JSONObject sent = new JSONObject(server.requests("/session").get(0));
        Session session = rm().current;
        assertEquals(session.getKey(), sent.getString("session"));
        assertEquals("user-1", sent.getString("user"));
        assertTrue(sent.getBoolean("first"));
        assertTrue(session.ended);
        assertTrue(recorded("kind", "START"));
    }

    @Test
    public void backgroundThenForegroundResumesTheSession() throws Exception {
        ActivityController<Activity> app = Robolectric.buildActivity(Activity.class).setup();
        init(app.get(), config("u"));
        app.pause();
        app.resume();
        // Pausing and resuming posts work on the main looper; idling it lets the foreground
        // handling run before the test waits for a second /session request.
        shadowOf(Looper.getMainLooper()).idle();

        // await blocks up to 5000 ms for two /session requests; index 1 is the one sent on resume,
        // which reuses the current session's key and has first set to false.
        JSONObject resumed = new JSONObject(server.await("/session", 2, 5000).get(1));
        assertEquals(rm().current.getKey(), resumed.getString("session"));
        assertFalse(resumed.getBoolean("first"));
    }

    // ReportManager.ResumeSessionTask's other branch: no session when the app comes back, so one is started.
    @Test
    public void comingBackWithoutASessionStartsOne() throws Exception {
        init(activity(), config("u"));
        String first = rm().current.getKey();
        // Clearing current and running ForegroundTask inside one SDK-thread task makes the return
        // to the foreground find no session, with no other SDK-thread work in between.
        onSdkThread(() -> {
            rm().current = null;
            new ReportManager.ForegroundTask(rm()).run();
        });
        JSONObject started = new JSONObject(server.await("/session", 2, 5000).get(1));
        assertNotEquals(first, started.getString("session"));
        assertTrue(started.getBoolean("first"));
    }

    @Test
    public void aUserChangeClosesTheSession() throws Exception {
        init(activity(), config("user-1"));
        Session first = rm().current;
        // The change closes the first session and starts one for user-2, which is the second
        // /session request awaited below.
        SdkCore.changeUserId("user-2");

        JSONObject next = new JSONObject(server.await("/session", 2, 5000).get(1));
        // Lets the close of the first session finish on the SDK thread before its closed flag is
        // read.
        drain();
        assertTrue(first.closed);
        assertNotEquals(first.getKey(), next.getString("session"));
        assertEquals("user-2", next.getString("user"));
    }

    @Test
    public void aFailedSendMarksTheSessionFailed() throws Exception {
        init(activity(), config("u"));
        Session session = rm().current;
        // With every answer a 500, the resent session fails: its stored JSON, looked up by key
        // through getSessionJson, reads false, and a FAILED result is recorded.
        server.setStatus(500);
        onSdkThread(() -> ReportManager.resumeSession(rm()));
        drain();
        assertFalse(ReportManager.getSessionJson(rm()).get(session.getKey()).getBoolean(""));
        assertTrue(recorded("result", "FAILED"));
    }

    // ReportManager.SendReportsTask's other branch: sending disabled.
    @Test
    public void disabledSendingKeepsTheReportsAndRetriesAfterTheTimeout() throws Exception {
        // With send false and timeout 300 in the config, the segment report stays queued in the
        // current session's items instead of reaching /report.
        server.setBody("/config", "{\"send\": false, \"timeout\": 300}");
        init(activity(), config("u"));
        SdkCore.setSegment(new ISAdQualitySegment("kept"));
        drain();
        assertTrue(server.requests("/report").isEmpty());
        assertEquals(1, rm().current.items.size());

        // Turning send back on and advancing the main looper by the 300 ms timeout runs the retry,
        // which now posts exactly one report.
        Sdk.getInstance().getConfig().put("send", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, server.await("/report", 1, 5000).size());
    }

    @Test
    public void shutDownClosesEverySession() throws Exception {
        init(activity(), config("user-1"));
        SdkCore.changeUserId("user-2");
        // After the user change the manager holds two sessions, the first and the one for user-2,
        // copied before shutdown empties the collection.
        server.await("/session", 2, 5000);
        drain();
        List<Session> sessions = new ArrayList<Session>(ReportManager.getSessions(rm()));
        assertEquals(2, sessions.size());

        // Calling each done callback registered on the config loader drives the shutdown that the
        // checks below verify: both sessions closed, none left, hasSession false.
        for (KeyValueStore.DoneCallback done : SdkCore.getConfigLoader(SdkCore.instance).getDoneCallbacks()) {
            done.onDone();
        }
        drain();
        for (Session session : sessions) {
            assertTrue(session.closed);
        }
        assertTrue(ReportManager.getSessions(rm()).isEmpty());
        assertFalse(ReportManager.hasSession(rm()));
    }

    /**
     * Returns true at the first event-store record whose field equals value; a record without the
     * field never matches a non-empty value, since optString returns an empty string for it.
     */
    private static boolean recorded(String name, String value) {
        for (JSONObject record : ReportManager.getEventStore(rm()).records) {
            if (value.equals(record.optString(name))) {
                return true;
            }
        }
        return false;
    }
}
