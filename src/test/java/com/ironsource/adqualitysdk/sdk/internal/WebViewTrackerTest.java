/*
 * Tests WebViewActivityTracker, which is built from settings naming an activity class and reports
 * instances of that class through a TrackerEnvironment. The tracker's lifecycle callbacks go to
 * listener and its reports to environment; both append text to lists under a lock. heard() and
 * reported() first drain the SDK thread, then return and clear what was collected, so each
 * assertion sees only what happened since the previous call. setUp resets the shared singletons
 * and starts the lifecycle registry on the application before each test.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebViewTrackerTest {

    /**
     * The target activity: its layout holds two WebViews and one plain View, so a tracked report
     * counts 2 views.
     */
    public static class WebActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            layout.addView(new WebView(this));
            layout.addView(new View(this));
            layout.addView(new WebView(this));
            setContentView(layout);
        }
    }

    // What the tracker's listener and its environment hear, in order.
    final List<String> heard = new ArrayList<>();
    final List<String> reported = new ArrayList<>();
    /**
     * Besides the platform callbacks, appeared and disappeared come through this listener; the
     * tests expect appeared between started and resumed, and disappeared after stopped.
     */
    final TrackerListener listener = new LifecycleListener() {
        @Override public void onActivityCreated(Activity a, Bundle b) { hear("created"); }
        @Override public void onActivityStarted(Activity a) { hear("started"); }
        @Override public void onActivityResumed(Activity a) { hear("resumed"); }
        @Override public void onActivityPaused(Activity a) { hear("paused"); }
        @Override public void onActivityStopped(Activity a) { hear("stopped"); }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { hear("saved"); }
        @Override public void onActivityDestroyed(Activity a) { hear("destroyed"); }
        @Override public void onActivityAppeared(Activity a) { hear("appeared"); }
        @Override public void onActivityDisappeared(Activity a) { hear("disappeared"); }
    };
    /**
     * Records each report as text: the container id, the number of views found, and the extras
     * JSON.
     */
    final TrackerEnvironment environment = new TrackerEnvironment() {
        @Override
        public void onTracked(String containerId, List<View> views, JSONObject extras) {
            synchronized (reported) {
                reported.add("tracked " + containerId + " " + views.size() + " " + extras);
            }
        }

        @Override
        public void onUntracked(String containerId) {
            synchronized (reported) {
                reported.add("untracked " + containerId);
            }
        }
    };

    void hear(String callback) {
        synchronized (heard) {
            heard.add(callback);
        }
    }

    // Creates the tracker as the SDK does and waits for it to attach. The settings' hidden keys are
    // all blank, so the one key "" names the activity.
    void attach(String activityName) throws Exception {
        WebViewActivityTracker tracker = new WebViewActivityTracker(new JSONObject().put("", activityName), environment);
        tracker.setListener(listener);
        ViewTrackingTest.drainSdk();
    }

    // The lists heard since the last call, once the SDK thread has run what the activity sent it.
    List<String> heard() throws Exception {
        ViewTrackingTest.drainSdk();
        synchronized (heard) {
            List<String> copy = new ArrayList<>(heard);
            heard.clear();
            return copy;
        }
    }

    List<String> reported() throws Exception {
        ViewTrackingTest.drainSdk();
        synchronized (reported) {
            List<String> copy = new ArrayList<>(reported);
            reported.clear();
            return copy;
        }
    }

    /**
     * The container id in reports is the activity's hashCode in hex.
     */
    static String id(ActivityController<?> controller) {
        return Integer.toHexString(controller.get().hashCode());
    }

    @Before
    public void setUp() throws Exception {
        // Reuses ViewTrackingTest's reset so each test starts with fresh singletons.
        new ViewTrackingTest().resetSingletons();
        ActivityLifecycleRegistry.getInstance().start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void configuredActivityIsTrackedOnceAndUntrackedWhenFinishing() throws Exception {
        attach(WebActivity.class.getName());
        ActivityController<WebActivity> first = Robolectric.buildActivity(WebActivity.class).setup();
        // setup runs create, start and resume, so the first activity is tracked once, with its two
        // WebViews and empty extras.
        assertEquals(Arrays.asList("created", "started", "appeared", "resumed"), heard());
        assertEquals(Arrays.asList("tracked " + id(first) + " 2 {}"), reported());

        Bundle state = new Bundle();
        // Paused, saved and stopped: disappeared follows stopped, and since the state was saved
        // nothing is untracked, as the next report list shows.
        first.pause().saveInstanceState(state).stop();
        assertEquals(Arrays.asList("paused", "saved", "stopped", "disappeared"), heard());
        // Recreated from the saved state, the new activity is tracked with ALREADY_ATTACHED true
        // in its extras.
        ActivityController<WebActivity> second = Robolectric.buildActivity(WebActivity.class).setup(state);
        assertEquals(Arrays.asList("tracked " + id(second) + " 2 {\"" + JsonKeys.ALREADY_ATTACHED + "\":true}"),
                reported());

        // Finishing before destroy is what makes the destroy untrack; the listener hears the
        // second activity's whole cycle, since the lists were last cleared before it was built.
        second.get().finish();
        second.pause().stop().destroy();
        assertEquals(Arrays.asList("created", "started", "appeared", "resumed", "paused", "stopped", "disappeared",
                "destroyed"), heard());
        assertEquals(Arrays.asList("untracked " + id(second)), reported());
    }

    @Test
    public void branchesOfResumeStopAndDestroy() throws Exception {
        attach(WebActivity.class.getName());
        ActivityController<WebActivity> shown = Robolectric.buildActivity(WebActivity.class).setup();
        // setup reports this activity once.
        assertEquals(1, reported().size());
        // Resumed: attached and not restored, not tracked again; stopped: state saved, not untracked.
        shown.pause().resume().pause().saveInstanceState(new Bundle()).stop();
        assertEquals(Collections.emptyList(), reported());
        // Destroyed: active, attached and finishing, untracked.
        shown.get().finish();
        shown.destroy();
        assertEquals(Arrays.asList("untracked " + id(shown)), reported());

        // Resumed while finishing: not tracked.
        ActivityController<WebActivity> finishing = Robolectric.buildActivity(WebActivity.class).create().start();
        finishing.get().finish();
        finishing.resume().pause().stop().destroy();
        assertEquals(Collections.emptyList(), reported());

        // Created and the others: not the target activity.
        heard();
        // A plain Activity is not the configured class, so the listener hears none of its
        // callbacks.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        assertEquals(Collections.emptyList(), heard());
    }

    @Test
    public void unresolvedActivityNameLeavesTrackerDetached() throws Exception {
        // A name that resolves to no class is logged once and the tracker never attaches, so even
        // the target activity brings no callbacks and no reports.
        attach("no.such.Activity");
        assertEquals(1, ShadowLog.getLogsForTag("WebViewActivityTracker").size());
        Robolectric.buildActivity(WebActivity.class).setup();
        assertEquals(Collections.emptyList(), heard());
        assertEquals(Collections.emptyList(), reported());
    }
}
