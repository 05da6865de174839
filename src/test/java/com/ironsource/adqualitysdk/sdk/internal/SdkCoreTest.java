/*
 * Checks SDK initialisation and what follows it: success from an activity or from the Application,
 * each failure code the init listener receives, segments set before and after init, and ad display
 * events reaching the app's ad listener. Every test runs against the local test server that
 * StartTestBase sets up, and its init() waits for the listener and drains the SDK thread before
 * returning. assertFailed() requires the expected error code, a message, and exactly one listener
 * call.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest extends StartTestBase {

    @Test
    public void initFromAnActivitySucceeds() throws Exception {
        // From an activity with a user id: no error, one /config fetch, and the user id kept as
        // given.
        assertNull(init(activity(), config("user-1")).error);
        assertEquals(1, server.requests("/config").size());
        assertEquals("user-1", Sdk.getInstance().getUserId());
    }

    // No user id set: one is made. Test mode: the config loader's events reach the app as broadcasts.
    @Test
    public void initFromTheApplicationInTestModeSucceeds() throws Exception {
        ISAdQualityConfig config = new ISAdQualityConfig();
        config.setTestMode(true);
        // Passing null makes init() start from the Application instead of an activity.
        assertNull(init(null, config).error);
        assertNotNull(Sdk.getInstance().getUserId());
        assertEquals(SdkCore.getConfigLoader(SdkCore.instance).getUserId(), Sdk.getInstance().getUserId());

        // An event fired through the config loader's callback should arrive as an SDK_EVENT
        // broadcast whose extra is JSON carrying the event name; the last broadcast sent is taken
        // as that one.
        SdkCore.getConfigLoader(SdkCore.instance).getEventCallback().onEvent("resumed");
        drain();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent event = sent.get(sent.size() - 1);
        assertEquals(EventTypes.SDK_EVENT, event.getAction());
        assertEquals("resumed", new JSONObject(event.getStringExtra(EventTypes.SDK_EVENT)).getString("event"));
    }

    @Test
    public void unreachableServerOrNoNetworkFailsInit() throws Exception {
        // Pointing the server property at the URL of a closed server makes the config fetch
        // unreachable, which is reported as NO_NETWORK_CONNECTION.
        StandInServer gone = new StandInServer();
        System.setProperty("adqualitysdk.server", gone.url());
        gone.close();
        assertFailed(init(activity(), config("u")), ISAdQualityInitError.NO_NETWORK_CONNECTION);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, init fails with the same code; the server property
        // still points at the closed server here.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFailed(init(activity(), config("u")), ISAdQualityInitError.NO_NETWORK_CONNECTION);
    }

    @Test
    public void silentServerFailsInitWithATimeout() throws Exception {
        // The gateway becomes an HttpSender given 300 while the server holds each answer for 2000
        // ms, and init must then fail with CONFIG_LOAD_TIMEOUT.
        SdkCore.instance.gateway = new HttpSender(300);
        server.setDelayMs(2000);
        assertFailed(init(activity(), config("u")), ISAdQualityInitError.CONFIG_LOAD_TIMEOUT);
    }

    @Test
    public void aThrowInStartUpOrARefusedConfigFailsInit() throws Exception {
        // A null config makes start-up throw, reported as EXCEPTION_ON_INIT; a 500 answer to
        // /config is reported with the same code.
        assertFailed(init(activity(), null), ISAdQualityInitError.EXCEPTION_ON_INIT);

        server.setStatus(500);
        assertFailed(init(activity(), config("u")), ISAdQualityInitError.EXCEPTION_ON_INIT);
    }

    @Test
    public void aSegmentIsOnlyLoggedBeforeInitAndReportedAfter() throws Exception {
        // Set before init, the segment is only logged, so the single /report received carries the
        // segment set after init as its first item.
        SdkCore.setSegment(new ISAdQualitySegment("before"));
        drain();
        init(activity(), config("u"));
        SdkCore.setSegment(new ISAdQualitySegment("after"));

        List<String> reports = server.await("/report", 1, 5000);
        assertEquals(1, reports.size());
        assertEquals("after",
                new JSONObject(reports.get(0)).getJSONArray("items").getJSONObject(0).getString("segment"));
    }

    @Test
    public void trackedAdsReachTheAppsAdListener() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        SdkCore.setAdListener(new ISAdQualityAdListener() {
            @Override
            public void adDisplayed(String adId, ISAdQualityAdType adType) {
                heard.add("displayed " + adId);
            }

            @Override
            public void adClosed(String adId, ISAdQualityAdType adType) {
                heard.add("closed " + adId);
            }
        });
        // The /config body names Activity under the key that the tracker settings read, so the
        // activity built below counts as a tracked ad.
        server.setBody("/config", "{\"trackers\": [{\"\": \"" + Activity.class.getName() + "\"}]}");
        // Initialising from the Application builds no other Activity, so only the one below can
        // reach the listener.
        init(null, config("u"));
        ActivityController<Activity> ad = Robolectric.buildActivity(Activity.class).create();
        // The content view is a WebView, the kind of view the tracker looks for.
        ad.get().setContentView(new WebView(ad.get()));
        ad.start().resume().visible();
        drain();
        // Calling finish() before pause, stop and destroy makes the destroy a finishing one, which
        // is what ends tracking and yields the closed event.
        ad.get().finish();
        ad.pause().stop().destroy();
        drain();
        // The listener receives the tracker's id for the activity, so exactly one displayed event
        // and then one closed event must have been heard.
        String id = WebViewActivityTracker.getActivityId(ad.get());
        assertEquals(Arrays.asList("displayed " + id, "closed " + id), heard);
    }

    // The failure comes with a message, and the listener hears only it.
    private static void assertFailed(InitResult result, ISAdQualityInitError error) {
        assertEquals(error, result.error);
        assertNotNull(result.message);
        assertEquals(1, result.calls.get());
    }
}
