/*
 * Tests root-view tracking: ViewTracker reports added and removed root views to ViewListener
 * instances, FrameTaskScheduler runs the scan as a per-frame task, ActivityLifecycleRegistry gates
 * it on activity resume and pause, and ViewMonitor logs the views and touches it sees. Time moves
 * through frame(), which drains the SDK thread and then idles the Robolectric main looper for 20
 * ms, so tests loop frames until a Recorder hears an event or ViewMonitor logs a line. Views are
 * identified by System.identityHashCode with a + or - sign. The last test checks callback lookup
 * by key in CallbackRegistry.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ViewTrackingTest {

    /**
     * Queues one string per callback, + for added and - for removed followed by the view's
     * identity hash, so tests compare it with id(view, sign).
     */
    static final class Recorder implements ViewListener {
        final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        public void onViewAdded(View view) { heard.add("+" + System.identityHashCode(view)); }
        public void onViewRemoved(View view) { heard.add("-" + System.identityHashCode(view)); }
    }

    // Each test starts with new SDK singletons: Robolectric empties the SDK thread's queue between
    // tests, which would leave a frame loop from an earlier test marked running but dead.
    @Before
    public void resetSingletons() throws Exception {
        // Each class keeps its singleton in a static field named instance; setting it to null by
        // reflection lets the next getInstance build a new one.
        for (Class<?> type : new Class<?>[] {FrameTaskScheduler.class, ViewTracker.class, ActivityLifecycleRegistry.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    // One frame: the SDK thread runs what is queued on it, then the main thread 20 ms.
    static void frame() throws InterruptedException {
        drainSdk();
        // idleFor advances the main looper's clock by 20 ms, running what falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    // Runs frames until the recorder hears something, or gives up.
    static String next(Recorder recorder, int frames) throws InterruptedException {
        for (int i = 0; i < frames; i++) {
            frame();
            // poll returns null at once when nothing was heard, so each frame is checked without
            // blocking.
            String event = recorder.heard.poll();
            if (event != null) {
                return event;
            }
        }
        return null;
    }

    // Waits until the SDK thread has run what was queued on it.
    static void drainSdk() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(new BaseTask() {
            @Override
            public void runTask() {
                done.countDown();
            }
        });
        // Fails the test if the SDK thread has not reached this empty task within 5 seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    // The start of the view's toString, which the monitor logs.
    static String name(View view) {
        // Object.toString gives the class name, @ and the hex identity hash, while View.toString
        // starts with the class name, { and that hash; the trailing space keeps one hash from
        // matching a longer one.
        return view.getClass().getName() + "{" + Integer.toHexString(System.identityHashCode(view)) + " ";
    }

    static String id(View view, String sign) {
        return sign + System.identityHashCode(view);
    }

    @Test
    public void listenerHearsRootViewsWhileResumed() throws Exception {
        // The registry hooks into the application's activity callbacks and the scheduler starts
        // its frame loop, before any listener is added.
        ActivityLifecycleRegistry.getInstance().start(RuntimeEnvironment.getApplication());
        FrameTaskScheduler.getInstance().start();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        ViewTracker.getInstance().addListener(first);
        ViewTracker.getInstance().addListener(second);
        // Lets the SDK thread finish adding both listeners before frames run.
        drainSdk();
        View decor = activity.getWindow().getDecorView();
        // Both listeners first hear the activity's decor view as added, within 100 frames each.
        assertEquals(id(decor, "+"), next(first, 100));
        assertEquals(id(decor, "+"), next(second, 100));

        // Once removed, second hears nothing about the dialog, checked over 10 frames below.
        ViewTracker.getInstance().removeListener(second);
        Dialog dialog = new Dialog(activity);
        dialog.show();
        View dialogRoot = dialog.getWindow().getDecorView();
        assertEquals(id(dialogRoot, "+"), next(first, 100));
        dialog.dismiss();
        assertEquals(id(dialogRoot, "-"), next(first, 100));
        assertNull(next(second, 10));

        // Pausing the only activity stops reports; the two drains and the main-looper idle let the
        // pause be handled on both threads before the new dialog is shown.
        controller.pause();
        drainSdk();
        drainSdk();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog paused = new Dialog(activity);
        paused.show();
        // While paused, the dialog's root goes unreported for 20 frames; resuming then reports it
        // as added.
        assertNull(next(first, 20));
        controller.resume();
        assertEquals(id(paused.getWindow().getDecorView(), "+"), next(first, 100));
        ViewTracker.getInstance().removeListener(first);
    }

    // A listener added while the scan runs on another thread hears the root views as they stand,
    // then the change.
    @Test
    public void listenerAddedDuringAScanHearsTheViewsInOrder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        dialog.show();
        ViewTracker.getInstance().addListener(new Recorder());
        drainSdk();
        // Adding the first listener started a frame task; the first key in the scheduler's task
        // map is taken as the root-view scan.
        ViewTask scan = FrameTaskScheduler.getInstance().getTasks().keySet().iterator().next();
        // Running the scan once here brings the tracker up to date with both roots, the activity
        // decor and the dialog.
        scan.perform();
        CountDownLatch replaying = new CountDownLatch(1);
        CountDownLatch go = new CountDownLatch(1);
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        // This listener blocks inside its first onViewAdded when that runs off the main thread,
        // holding the replay open while the dialog is dismissed and the scan runs on another
        // thread.
        ViewTracker.getInstance().addListener(new ViewListener() {
            @Override
            public void onViewAdded(View view) {
                heard.add(id(view, "+"));
                if (Looper.myLooper() != Looper.getMainLooper() && replaying.getCount() > 0) {
                    replaying.countDown();
                    try {
                        go.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }

            @Override
            public void onViewRemoved(View view) {
                heard.add(id(view, "-"));
            }
        });
        // Waits until the replay to the new listener has started on the other thread.
        assertTrue(replaying.await(5, TimeUnit.SECONDS));
        dialog.dismiss();
        Thread scanning = new Thread(scan::perform);
        scanning.start();
        // The second scan gets up to a second while the replay is still held; releasing go then
        // lets both finish.
        scanning.join(1000);
        go.countDown();
        scanning.join(5000);
        drainSdk();
        View root = dialog.getWindow().getDecorView();
        // The replay gives both roots as they stood before the dismiss, and the removal comes only
        // after them, never between.
        assertEquals(Arrays.asList(id(activity.getWindow().getDecorView(), "+"), id(root, "+"), id(root, "-")), heard);
    }

    // Runs frames until the view monitor has logged the message, or gives up.
    static boolean logged(String message) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            frame();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ViewMonitor")) {
                // startsWith, since each log line goes on past the expected prefix.
                if (item.msg.startsWith(message)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void monitorHearsTouchesAndViewsAddedInRootLayouts() throws Exception {
        // The monitor's view and touch lines are read from ShadowLog at VERBOSE; INFO is restored
        // at the end of the test.
        Logger.setLevel(Log.VERBOSE);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        ViewMonitor monitor = new ViewMonitor(activity.getApplicationContext());
        monitor.start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(logged("view " + name(content)));
        // An ACTION_DOWN at (5, 5) dispatched to the decor view must produce a touch line.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(logged("touch "));
        View added = new View(activity);
        // A view added later inside the content layout of a root already seen is also logged.
        content.addView(added);
        assertTrue(logged("view " + name(added)));
        // The monitor is a ViewListener and is removed from the tracker once the checks are done.
        ViewTracker.getInstance().removeListener(monitor);
        Logger.setLevel(Log.INFO);
    }

    @Test
    public void aRootShownAgainKeepsOneTouchLayer() throws Exception {
        Logger.setLevel(Log.VERBOSE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewMonitor monitor = new ViewMonitor(activity.getApplicationContext());
        monitor.start();
        Dialog dialog = new Dialog(activity);
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        assertTrue(logged("view " + name(root)));
        dialog.dismiss();
        for (int i = 0; i < 10; i++) {
            frame();
        }
        dialog.show();
        for (int i = 0; i < 10; i++) {
            frame();
        }
        // Clearing the log leaves only the lines from the touch below, so exactly one touch line
        // shows that showing the root again did not add a second layer.
        ShadowLog.clear();
        // The touch lands at the centre of the dialog root, inside any layer placed over it.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, root.getWidth() / 2, root.getHeight() / 2, 0));
        assertEquals(1, ShadowLog.getLogsForTag("ViewMonitor").stream().filter(item -> item.msg.startsWith("touch ")).count());
        ViewTracker.getInstance().removeListener(monitor);
        Logger.setLevel(Log.INFO);
    }

    @Test
    public void callbackIsFoundUnderItsKey() throws Exception {
        CallbackRegistry registry = new CallbackRegistry();
        List<Object> called = new ArrayList<>();
        registry.register("a", data -> called.add("a " + data));
        registry.register("b", data -> called.add("b " + data));
        drainSdk();
        // Key c has no callback, so only b's callback runs, once, with 1.
        registry.call("b", 1);
        registry.call("c", 2);
        assertEquals(Arrays.asList("b 1"), called);
    }
}
