/*
 * Tracks the WebViews inside activities that match one configured activity class and reports them
 * through the shared tracker base class. The constructor parses a JSON object into Settings,
 * applies it to the base and queues a task for the target class. attach registers the tracker for
 * activity lifecycle callbacks; each callback is wrapped in its own task and passed to dispatch,
 * which runs it at once or through TaskExecutor according to Settings. Package-level static
 * accessors read and write the private flags, settings and listener. The attached flag lets
 * trackActivity tell a first attach from a repeat, and untrackActivity clears it.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewActivityTracker extends BaseTracker implements TrackerListener {
    // Counters that drive the opaque branch conditions used throughout this class.
    private static int sFlowSeed = 1;
    /**
     * Source characters from which decode copies a slice for each string; initEncodedChars must
     * fill it before the first decode call.
     */
    private static char[] sEncodedChars;
    // Bundle key under which the attached state survives activity recreation.
    private static String sSavedStateKey;
    /**
     * Second flow counter; every update to either counter takes a sum modulo 128, so both stay
     * within 0 to 127.
     */
    private static int sFlowState;
    /**
     * Assigned by loadSettings and swapped out whole on each reload; dispatch, collectWebViews and
     * matchesTargetActivity read it directly.
     */
    private Settings settings;
    /**
     * Written only through setTargetActivityClass; while it is null, matchesTargetActivity rejects
     * every activity.
     */
    private Class targetActivityClass;
    /**
     * Read through getListener and listenerOf; detach sets it to null.
     */
    private TrackerListener listener;
    /**
     * True from the first trackActivity call until untrackActivity, so a second track in between
     * takes the already-attached path.
     */
    private boolean attached = false;
    /**
     * Changed only through setActive and read through isActive; the class itself never consults
     * it.
     */
    private boolean active = false;
    private boolean stateSaved = false;
    private boolean restored = false;

    static {
        // Runs before the key below is built, because decode copies from sEncodedChars.
        initEncodedChars();
        sSavedStateKey = decode(new int[]{}, false,
                "")
                .intern();
        int flow = sFlowSeed + 23;
        sFlowState = flow % 128;
        if ((flow % 2 != 0 ? 80 : 68) == 80) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Returns the stateSaved flag written by setStateSaved; the counter updates around it leave
     * the result unchanged.
     */
    static boolean isStateSaved(WebViewActivityTracker tracker) {
        int flow = sFlowSeed + 117;
        sFlowState = flow % 128;
        int branch = flow % 2 != 0 ? 77 : 20;
        boolean value = tracker.stateSaved;
        if (branch != 20) {
            try {
                ((WebViewActivityTracker) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int next = sFlowSeed + 41;
        sFlowState = next % 128;
        int nextParity = next % 2;
        return value;
    }

    /**
     * Hands out the bundle key built once in the static initializer, so every caller gets the same
     * interned instance.
     */
    static String getSavedStateKey() {
        int state = sFlowState;
        int flow = state + 81;
        sFlowSeed = flow % 128;
        int parity = flow % 2;
        String key = sSavedStateKey;
        int next = state + 65;
        sFlowSeed = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            try {
                int length = ((Object[]) null).length;
                return key;
            } catch (Throwable e) {
                throw e;
            }
        }
        return key;
    }

    /**
     * Delegates to hashId, so the id comes only from the activity's hash code; two activities with
     * equal hash codes share one id.
     */
    static String getActivityId(Activity activity) {
        int flow = sFlowSeed + 29;
        sFlowState = flow % 128;
        int branch = flow % 2 != 0 ? 84 : 43;
        String id = hashId(activity);
        if (branch == 84) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int next = sFlowState + 55;
        sFlowSeed = next % 128;
        int nextParity = next % 2;
        return id;
    }

    /**
     * Reads the restored flag that setRestored writes.
     */
    static boolean isRestored(WebViewActivityTracker tracker) {
        int state = sFlowState;
        int flow = state + 49;
        sFlowSeed = flow % 128;
        int parity = flow % 2;
        boolean value = tracker.restored;
        int next = state + 43;
        sFlowSeed = next % 128;
        int nextParity = next % 2;
        return value;
    }

    /**
     * Returns the value just stored, not the earlier one, so callers cannot use it to learn the
     * previous state.
     */
    static boolean setActive(WebViewActivityTracker tracker, boolean active) {
        int state = sFlowState;
        int flow = state + 105;
        sFlowSeed = flow % 128;
        int parity = flow % 2;
        tracker.active = active;
        int next = state + 107;
        sFlowSeed = next % 128;
        int nextParity = next % 2;
        return active;
    }

    /**
     * Goes through getListener; after detach this returns null, so callers must handle a missing
     * listener.
     */
    static TrackerListener listenerOf(WebViewActivityTracker tracker) {
        int flow = sFlowSeed + 109;
        sFlowState = flow % 128;
        int branch = flow % 2 != 0 ? 1 : 0;
        TrackerListener current = tracker.getListener();
        if (branch != 0) {
            try {
                int crash = 2 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return current;
    }

    /**
     * Reads the same flag that trackActivity sets and untrackActivity clears.
     */
    static boolean isAttached(WebViewActivityTracker tracker) {
        int state = sFlowState;
        int flow = state + 17;
        sFlowSeed = flow % 128;
        int parity = flow % 2;
        boolean value = tracker.attached;
        int next = state + 85;
        sFlowSeed = next % 128;
        if ((next % 2 == 0 ? 64 : 99) != 64) {
            return value;
        }
        try {
            int length = ((Object[]) null).length;
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Like the other setters here, returns its argument rather than the old value.
     */
    static boolean setStateSaved(WebViewActivityTracker tracker, boolean value) {
        int flow = sFlowSeed + 69;
        sFlowState = flow % 128;
        int branch = flow % 2 != 0 ? 0 : 1;
        tracker.stateSaved = value;
        if (branch == 0) {
            try {
                ((WebViewActivityTracker) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    /**
     * Returns the settings object in use at the moment of the call; a later loadSettings replaces
     * the field, so a caller holding this reference keeps the old values.
     */
    static Settings settingsOf(WebViewActivityTracker tracker) {
        int seed = sFlowSeed;
        int flow = seed + 79;
        sFlowState = flow % 128;
        int branch = flow % 2 != 0 ? 28 : 79;
        Settings current = tracker.settings;
        if (branch != 79) {
            try {
                int crash = 25 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        seed += 117;
        sFlowState = seed % 128;
        if ((seed % 2 != 0 ? 69 : 48) != 69) {
            return current;
        }
        try {
            ((WebViewActivityTracker) null).superHashCode();
            return current;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Exposes the private class check to the rest of the package.
     */
    static boolean isTargetActivity(WebViewActivityTracker tracker, Activity activity) {
        int flow = sFlowState + 69;
        sFlowSeed = flow % 128;
        int branch = flow % 2 == 0 ? 0 : 1;
        boolean matches = tracker.matchesTargetActivity(activity);
        if (branch == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int next = sFlowSeed + 97;
        sFlowState = next % 128;
        if ((next % 2 != 0 ? 3 : 96) != 3) {
            return matches;
        }
        try {
            int crash = 43 / 0;
            return matches;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Writes the same flag that trackActivity and untrackActivity manage, so a caller can force or
     * reset the repeat-attach check.
     */
    static boolean setAttached(WebViewActivityTracker tracker, boolean value) {
        int flow = sFlowSeed + 121;
        int state = flow % 128;
        sFlowState = state;
        int branch = flow % 2 != 0 ? 18 : 72;
        tracker.attached = value;
        if (branch != 72) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        state += 63;
        sFlowSeed = state % 128;
        if ((state % 2 == 0 ? 52 : 89) != 52) {
            return value;
        }
        try {
            int length = ((Object[]) null).length;
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Whatever class is stored here decides which activities matchesTargetActivity accepts;
     * storing null makes every check fail.
     */
    static Class setTargetActivityClass(WebViewActivityTracker tracker, Class activityClass) {
        int state = sFlowState;
        int flow = state + 87;
        sFlowSeed = flow % 128;
        int parity = flow % 2;
        tracker.targetActivityClass = activityClass;
        int next = state + 31;
        sFlowSeed = next % 128;
        int nextParity = next % 2;
        return activityClass;
    }

    /**
     * Sets sFlowState to (sFlowSeed + 31) mod 128 and reports whether the sum was odd; with
     * sFlowSeed at 1 the sum is 32, so it returns false.
     */
    static boolean nextFlowParity() {
        int flow = sFlowSeed + 31;
        sFlowState = flow % 128;
        return !(flow % 2 == 0);
    }

    static boolean isActive(WebViewActivityTracker tracker) {
        int flow = sFlowSeed + 85;
        int state = sFlowState = flow % 128;
        int parity = flow % 2;
        boolean value = tracker.active;
        int next = state + 15;
        sFlowSeed = next % 128;
        int nextParity = next % 2;
        return value;
    }

    static boolean setRestored(WebViewActivityTracker tracker, boolean value) {
        int state = sFlowState;
        int flow = state + 75;
        sFlowSeed = flow % 128;
        int parity = flow % 2;
        tracker.restored = value;
        int next = state + 19;
        sFlowSeed = next % 128;
        int nextParity = next % 2;
        return value;
    }

    /**
     * The container must be an Activity or the cast throws ClassCastException; the root is the
     * activity's android.R.id.content view, not the decor view.
     */
    @Override
    final View getRootView(Object container) {
        int flow = sFlowState + 29;
        sFlowSeed = flow % 128;
        int branch = flow % 2 == 0 ? 0 : 1;
        View view = findContentView((Activity) container);
        if (branch != 1) {
            try {
                ((WebViewActivityTracker) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int next = sFlowSeed + 125;
        sFlowState = next % 128;
        int nextParity = next % 2;
        return view;
    }

    /**
     * Goes through trackActivity rather than straight to the base class, so the repeat-attach
     * check applies to every track request.
     */
    @Override
    final void track(Object container, String containerId) {
        int flow = sFlowState + 77;
        sFlowSeed = flow % 128;
        int branch = flow % 2 == 0 ? 81 : 78;
        trackActivity((Activity) container, containerId);
        if (branch != 78) {
            try {
                int crash = 23 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Goes through untrackActivity so the attached flag is cleared once the base class has stopped
     * tracking.
     */
    @Override
    final void untrack(Object container) {
        int flow = sFlowState + 17;
        sFlowSeed = flow % 128;
        int branch = flow % 2 == 0 ? 99 : 52;
        untrackActivity((Activity) container);
        if (branch == 99) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int next = sFlowState + 55;
        sFlowSeed = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Casts the container to Activity and appends matching WebViews to the caller's list without
     * clearing it.
     */
    @Override
    final void collectViews(Object container, List list) {
        int flow = sFlowSeed + 57;
        sFlowState = flow % 128;
        int branch = flow % 2 != 0 ? 0 : 1;
        collectWebViews((Activity) container, list);
        if (branch != 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Parsing and applying the settings here means the target-class task is queued as soon as the
     * tracker exists.
     */
    WebViewActivityTracker(JSONObject object, TrackerEnvironment environment) {
        super(environment);
        loadSettings(object);
    }

    /**
     * The new settings are applied to the base class before the field is assigned, and the resolve
     * task is queued only after the assignment, so that task can see the new settings through
     * settingsOf. Until something stores a target class, matchesTargetActivity returns false for
     * every activity.
     */
    final void loadSettings(JSONObject object) {
        Settings newSettings = new Settings(object);
        applySettings(newSettings);
        settings = newSettings;
        TaskExecutor.execute(new TargetActivityResolveTask(this));
        int flow = sFlowSeed + 71;
        sFlowState = flow % 128;
        int parity = flow % 2;
    }

    /**
     * Both branches register this tracker with the same lifecycle registry; only after this do the
     * onActivity callbacks begin to arrive.
     */
    public final void attach() {
        int flow = sFlowState + 79;
        sFlowSeed = flow % 128;
        if ((flow % 2 == 0 ? 1 : 0) != 1) {
            ActivityLifecycleRegistry.getInstance().register(this);
        } else {
            ActivityLifecycleRegistry.getInstance().register(this);
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Undoes attach: clears the settings held by the base class, drops the listener, then
     * unregisters from lifecycle callbacks. The settings field in this class is left in place, so
     * dispatch can still read it.
     */
    public final void detach() {
        int flow = sFlowSeed + 57;
        sFlowState = flow % 128;
        int parity = flow % 2;
        applySettings(null);
        setListener(null);
        ActivityLifecycleRegistry.getInstance().unregister(this);
        int next = sFlowState + 17;
        sFlowSeed = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Plain replacement; there is no notification, and a null value is accepted.
     */
    public final void setListener(TrackerListener listener) {
        int seed = sFlowSeed;
        int flow = seed + 73;
        sFlowState = flow % 128;
        int parity = flow % 2;
        this.listener = listener;
        int next = seed + 93;
        sFlowState = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int crash = 7 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Private read path used by listenerOf.
     */
    private TrackerListener getListener() {
        int seed = sFlowSeed;
        int flow = seed + 87;
        sFlowState = flow % 128;
        int parity = flow % 2;
        TrackerListener current = listener;
        int next = seed + 119;
        sFlowState = next % 128;
        int nextParity = next % 2;
        return current;
    }

    /**
     * Returns whatever findViewById yields for android.R.id.content, which can be null before the
     * activity has a content view.
     */
    private static View findContentView(Activity activity) {
        int flow = sFlowState + 3;
        sFlowSeed = flow % 128;
        int branch = flow % 2 == 0 ? 95 : 28;
        View view = activity.findViewById(android.R.id.content);
        if (branch != 28) {
            try {
                int crash = 14 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return view;
    }

    /**
     * The tracker acts as its own view provider, with WebView as the view type and Activity as the
     * container type.
     */
    @Override
    final ViewProvider<WebView, Activity> getViewProvider() {
        int flow = sFlowState + 41;
        sFlowSeed = flow % 128;
        if ((flow % 2 == 0 ? 53 : 67) == 53) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return this;
    }

    /**
     * Each lifecycle callback below has the same shape: it wraps the activity, and the bundle
     * where one is given, in a dedicated task and sends it through dispatch, so threading is
     * decided in one place.
     */
    @Override
    public final void onActivityAppeared(Activity activity) {
        dispatch(new TargetActivityAppearedTask(this, activity));
        int flow = sFlowSeed + 61;
        sFlowState = flow % 128;
        int parity = flow % 2;
    }

    @Override
    public final void onActivityDisappeared(Activity activity) {
        dispatch(new TargetActivityDisappearedTask(this, activity));
        int flow = sFlowState + 81;
        sFlowSeed = flow % 128;
        int parity = flow % 2;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // The bundle goes into the task as received, so the task sees the same saved state the
        // platform passed in.
        dispatch(new TargetActivityCreatedTask(this, activity, bundle));
        int flow = sFlowSeed + 67;
        sFlowState = flow % 128;
        int parity = flow % 2;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        dispatch(new TargetActivityStartedTask(this, activity));
        int flow = sFlowState + 47;
        sFlowSeed = flow % 128;
        int parity = flow % 2;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        dispatch(new TargetActivityResumedTask(this, activity));
        int flow = sFlowState + 71;
        sFlowSeed = flow % 128;
        if ((flow % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int crash = 72 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // The bundle is passed on so the task can write into it before the platform saves it.
        dispatch(new TargetActivitySavedTask(this, activity, bundle));
        int flow = sFlowSeed + 121;
        sFlowState = flow % 128;
        int parity = flow % 2;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        dispatch(new TargetActivityPausedTask(this, activity));
        int flow = sFlowSeed + 35;
        sFlowState = flow % 128;
        if ((flow % 2 != 0 ? 93 : 59) != 93) {
            return;
        }
        try {
            int crash = 99 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        dispatch(new TargetActivityStoppedTask(this, activity));
        int flow = sFlowSeed + 39;
        sFlowState = flow % 128;
        int parity = flow % 2;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        dispatch(new TargetActivityDestroyedTask(this, activity));
        int flow = sFlowState + 19;
        sFlowSeed = flow % 128;
        int parity = flow % 2;
    }

    // Runs the task right away or hands it to the runner, depending on the settings.
    private void dispatch(BaseTask task) {
        // settings is set in the constructor, so it is not null here. When runsImmediately is
        // false the task goes to TaskExecutor.execute and the method returns early; when it is
        // true, control falls through to executeNow.
        int flow = sFlowState + 43;
        sFlowSeed = flow % 128;
        if ((flow % 2 == 0 ? 0 : 1) != 1) {
            boolean immediate = Settings.runsImmediately(settings);
            try {
                int crash = 74 / 0;
            } catch (Throwable e) {
                throw e;
            }
            if (!immediate) {
                TaskExecutor.execute(task);
                return;
            }
        } else if ((Settings.runsImmediately(settings) ? 8 : 19) == 19) {
            TaskExecutor.execute(task);
            return;
        }
        int next = sFlowSeed + 67;
        sFlowState = next % 128;
        int nextParity = next % 2;
        TaskExecutor.executeNow(task);
    }

    /**
     * Searches the activity's views for WebView instances, limited by the configured depth, view
     * filter and exclusions, and appends each match to the given list. A missing depth key leaves
     * maxDepth at -1, and ViewFinder receives that value as is.
     */
    private void collectWebViews(Activity activity, List<WebView> list) {
        int flow = sFlowSeed + 73;
        sFlowState = flow % 128;
        if ((flow % 2 != 0 ? 96 : 55) != 55) {
            ViewFinder.findViews(activity, WebView.class, Settings.getMaxDepth(settings), Settings.getViewFilter(settings), true, true, null, settings.exclusions, list);
        } else {
            ViewFinder.findViews(activity, WebView.class, Settings.getMaxDepth(settings), Settings.getViewFilter(settings), false, false, null, settings.exclusions, list);
        }
        int next = sFlowSeed + 37;
        sFlowState = next % 128;
        if ((next % 2 != 0 ? 0 : 60) != 60) {
            try {
                ((WebViewActivityTracker) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Matches either exactly the configured activity class or any subclass of it.
    private boolean matchesTargetActivity(Activity activity) {
        int flow = sFlowSeed + 7;
        sFlowState = flow % 128;
        Class activityClass;
        if ((flow % 2 != 0 ? 0 : 1) != 1) {
            activityClass = activity.getClass();
            Class target = targetActivityClass;
            int missing;
            try {
                int crash = 9 / 0;
                missing = target != null ? 0 : 1;
            } catch (Throwable e) {
                throw e;
            }
            if (missing == 1) {
                return false;
            }
        } else {
            activityClass = activity.getClass();
            if ((targetActivityClass != null ? 54 : 39) == 39) {
                return false;
            }
        }
        int next = sFlowState + 83;
        sFlowSeed = next % 128;
        int nextParity = next % 2;
        // targetActivityClass is known to be non-null here, so equals and isAssignableFrom cannot
        // throw a NullPointerException.
        if (Settings.isExactClassMatch(settings)) {
            int exact = sFlowState + 27;
            sFlowSeed = exact % 128;
            int exactParity = exact % 2;
            return targetActivityClass.equals(activityClass);
        }
        return targetActivityClass.isAssignableFrom(activityClass);
    }

    // A repeated attach is reported with an extra flag instead of starting tracking again.
    final void trackActivity(Activity activity, String id) {
        int flow = sFlowState + 101;
        sFlowSeed = flow % 128;
        int parity = flow % 2;
        int zero = 0;
        // Leaving this labeled block by break skips the first-attach path and goes to the extras
        // path below.
        firstAttach: {
            if ((parity == 0 ? 0 : 1) != 1) {
                boolean wasAttached = attached;
                int notAttached;
                try {
                    int length = ((Object[]) null).length;
                    notAttached = !wasAttached ? 1 : 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (notAttached == 0) {
                    break firstAttach;
                }
            } else if (attached) {
                break firstAttach;
            }
            // The flag is set before super.track, so a track request made during that call already
            // sees the tracker as attached.
            attached = true;
            super.track(activity, id);
            int next = sFlowState + 99;
            sFlowSeed = next % 128;
            if ((next % 2 != 0 ? 1 : zero) != 0) {
                return;
            }
            try {
                ((WebViewActivityTracker) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
        // Extras for the repeat path: one boolean entry tells the base class that this container
        // was already attached.
        JSONObject object = new JSONObject();
        try {
            object.put(JsonKeys.ALREADY_ATTACHED, true);
        } catch (JSONException e) {
            Logger.error(decode(new int[]{}, false,
                    "").intern(),
                    new StringBuilder()
                    .append(decode(new int[]{}, true,
                    "")
                    .intern()).append(e.getLocalizedMessage()).toString());
        }
        super.trackWithExtras(object, activity, id);
    }

    /**
     * Returns a new WebViewAnalyzer on every call; no analyzer is cached or shared.
     */
    @Override
    final ViewAnalyzer createAnalyzer() {
        WebViewAnalyzer analyzer = new WebViewAnalyzer();
        int flow = sFlowState + 79;
        sFlowSeed = flow % 128;
        int parity = flow % 2;
        return analyzer;
    }

    /**
     * The base class stops tracking first and the flag is cleared afterwards, so the next
     * trackActivity takes the full first-attach path again.
     */
    final void untrackActivity(Activity activity) {
        int flow = sFlowState + 51;
        sFlowSeed = flow % 128;
        int parity = flow % 2;
        super.untrack(activity);
        attached = false;
        int next = sFlowState + 51;
        sFlowSeed = next % 128;
        int nextParity = next % 2;
    }

    private static String hashId(Activity activity) {
        int flow = sFlowSeed + 91;
        sFlowState = flow % 128;
        int parity = flow % 2;
        // Integer.toHexString treats the hash as unsigned: a hash code of 255 gives ff, and -1
        // gives ffffffff, so the id is never negative.
        String id = Integer.toHexString(activity.hashCode());
        int next = sFlowState + 21;
        sFlowSeed = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            return id;
        }
        try {
            int crash = 29 / 0;
            return id;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes an obfuscated string taken from sEncodedChars.
    private static String decode(int[] spec, boolean reverse, String bits) {
        // spec holds four ints in order: start offset into sEncodedChars, character count, shift
        // amount and rotation amount.
        if (spec.length == 0) return "";
        try {
            byte[] bitBytes = (byte[]) (bits != null ? bits.getBytes("") : bits);
            String result;
            // ShiftCipherState.index is a shared static loop counter, so the whole decode runs
            // under its lock; two threads at once would otherwise step on each other's index.
            synchronized (ShiftCipherState.lock) {
                int offset = spec[0];
                int count = spec[1];
                int shift = spec[2];
                int rotation = spec[3];
                char[] source = sEncodedChars;
                char[] chars = new char[count];
                System.arraycopy(source, offset, chars, 0, count);
                if (bitBytes != null) {
                    char[] decoded = new char[count];
                    ShiftCipherState.index = 0;
                    char previous = '\0';
                    // Each output char is twice the source char, plus one where the matching bit
                    // byte is 1, minus the previous output char. For example, a source char of 3
                    // with bit 1 after a previous output of 0 gives 7.
                    while (ShiftCipherState.index < count) {
                        if (bitBytes[ShiftCipherState.index] == 1) {
                            decoded[ShiftCipherState.index] = (char) ((chars[ShiftCipherState.index] << 1) + 1 - previous);
                        } else {
                            decoded[ShiftCipherState.index] = (char) ((chars[ShiftCipherState.index] << 1) - previous);
                        }
                        previous = decoded[ShiftCipherState.index];
                        ShiftCipherState.index++;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation positions: with count 5 and rotation 2, abcde becomes
                // cdeab, because the first two chars move to the tail and the rest move to the
                // front.
                if (rotation > 0) {
                    char[] copy = new char[count];
                    System.arraycopy(chars, 0, copy, 0, count);
                    int tail = count - rotation;
                    System.arraycopy(copy, 0, chars, tail, rotation);
                    System.arraycopy(copy, rotation, chars, 0, tail);
                }
                if (reverse) {
                    char[] reversed = new char[count];
                    ShiftCipherState.index = 0;
                    while (ShiftCipherState.index < count) {
                        reversed[ShiftCipherState.index] = chars[count - ShiftCipherState.index - 1];
                        ShiftCipherState.index++;
                    }
                    chars = reversed;
                }
                // Subtracts the same shift from every char after rotation and reversal, so the
                // order of these steps changes the result.
                if (shift > 0) {
                    ShiftCipherState.index = 0;
                    while (ShiftCipherState.index < count) {
                        chars[ShiftCipherState.index] = (char) (chars[ShiftCipherState.index] - spec[2]);
                        ShiftCipherState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, including checked exceptions from getBytes, leaves the method unchanged
            // and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Must run before any decode call; the static initializer calls it first.
     */
    static void initEncodedChars() {
        sEncodedChars = new char[]{};
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException can occur. The
        // RuntimeException return type only lets callers write throw sneakyThrow(x) so the
        // compiler sees the method end there.
        throw (T) thrown;
    }

    /**
     * Settings parsed once from a JSON object; the fields specific to this tracker are read
     * through static accessors, and the rest go to setters on the base settings class.
     */
    public static final class Settings extends BaseTracker.BaseSettings {
        // Counters that drive the opaque branch conditions used in this class.
        private static int sSettingsFlowSeed = 1;
        private static boolean sUseCharSource = true;
        private static boolean sUseByteSource = true;
        /**
         * Subtracted from every character that decodeTable looks up in sCharTable.
         */
        private static int sTableOffset = 177;
        private static int sSettingsFlowState;
        private static char sTeaKey3 = '\u1f0b';
        private static char sTeaKey2 = '\ua8e6';
        private static char sTeaKey1 = '\u5814';
        private static char sTeaKey0 = '\u70f7';
        private static char[] sCharTable = {};
        /**
         * Read only through getActivityName; the JSON parse leaves it as an empty string rather
         * than null when the key is absent.
         */
        private String activityName;
        /**
         * Defaults to -1 when the key is missing, because the constructor passes -1 as the optInt
         * fallback.
         */
        private int maxDepth;
        /**
         * Chooses between equals and isAssignableFrom in matchesTargetActivity; false when absent,
         * so subclasses match by default.
         */
        private boolean exactClassMatch;
        private String viewFilter;
        /**
         * When true, dispatch sends lifecycle tasks to TaskExecutor.executeNow instead of
         * TaskExecutor.execute.
         */
        private boolean immediateCallbacks = false;

        static boolean runsImmediately(Settings settings) {
            int flow = sSettingsFlowState + 69;
            int seed = sSettingsFlowSeed = flow % 128;
            int parity = flow % 2;
            boolean value = settings.immediateCallbacks;
            int next = seed + 33;
            sSettingsFlowState = next % 128;
            if ((next % 2 != 0 ? 6 : 21) != 6) {
                return value;
            }
            try {
                ((Settings) null).superHashCode();
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }

        static boolean isExactClassMatch(Settings settings) {
            int flow = sSettingsFlowSeed + 113;
            int state = sSettingsFlowState = flow % 128;
            int parity = flow % 2;
            boolean value = settings.exactClassMatch;
            int next = state + 27;
            sSettingsFlowSeed = next % 128;
            int nextParity = next % 2;
            return value;
        }

        static String getViewFilter(Settings settings) {
            int seed = sSettingsFlowSeed;
            int flow = seed + 117;
            sSettingsFlowState = flow % 128;
            int branch = flow % 2 != 0 ? 46 : 4;
            String value = settings.viewFilter;
            if (branch == 46) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            seed += 53;
            sSettingsFlowState = seed % 128;
            if ((seed % 2 != 0 ? 41 : 59) != 59) {
                try {
                    ((Settings) null).superHashCode();
                    return value;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return value;
        }

        static String getActivityName(Settings settings) {
            int flow = sSettingsFlowSeed + 79;
            int state = sSettingsFlowState = flow % 128;
            int parity = flow % 2;
            String value = settings.activityName;
            int next = state + 109;
            sSettingsFlowSeed = next % 128;
            if ((next % 2 == 0 ? 46 : 9) != 46) {
                return value;
            }
            try {
                int length = ((Object[]) null).length;
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }

        static int getMaxDepth(Settings settings) {
            int flow = sSettingsFlowState + 51;
            int seed = sSettingsFlowSeed = flow % 128;
            int parity = flow % 2;
            int value = settings.maxDepth;
            int next = seed + 13;
            sSettingsFlowState = next % 128;
            if ((next % 2 != 0 ? 0 : 1) != 1) {
                try {
                    int length = ((Object[]) null).length;
                    return value;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return value;
        }

        /**
         * Missing keys fall back to the JSON defaults: optString gives an empty string and
         * optBoolean gives false, except that enabled defaults to true and max depth defaults to
         * -1.
         */
        public Settings(JSONObject object) {
            float length = PointF.length(0.0F, 0.0F);
            setActivityName(object.optString(decodeTea("",
                    (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 14).intern()));
            setViewFilter(object.optString(decodeTea("",
                    Color.green(0) + 22).intern()));
            setMaxDepth(object.optInt(decodeTea("",
                    8 - (byte) KeyEvent.getModifierMetaStateMask()).intern(), -1));
            setExactClassMatch(object.optBoolean(decodeTea("",
                    TextUtils.getOffsetBefore("", 0) + 17).intern()));
            setImmediateCallbacks(object.optBoolean(decodeTea("",
                    19 - View.MeasureSpec.getMode(0)).intern()));
            setFilter(object.optString(decodeTea("",
                    (ViewConfiguration.getTapTimeout() >> 16) + 10).intern()));
            // The filter list is null when its source string is empty; otherwise the string is
            // split on a decoded separator into a fixed-size list from Arrays.asList.
            setFilterList(TextUtils.isEmpty(object.optString(decodeTea("",
                    9 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern())) ? null
                    : Arrays.asList(object.optString(decodeTea("",
                    TextUtils.indexOf("", '0', 0) + 10).intern())
                    .split(decodeTable(null, View.resolveSizeAndState(0, 0, 0) + 127, null, "").intern())));
            setScanSubviews(object.optBoolean(decodeTable(null, 127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), null,
                    "").intern()));
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            setEnabled(object.optBoolean(decodeTea("",
                    (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 12).intern(), true));
            setScanHidden(object.optBoolean(decodeTable(null, 126 - TextUtils.lastIndexOf("", '0', 0), null,
                    "")
                    .intern()));
            // Filtering is on when the filter string is non-empty or when either of two boolean
            // keys is true.
            setFilteringEnabled(!TextUtils.isEmpty(object.optString(decodeTea("",
                    10 - ExpandableListView.getPackedPositionType(0L)).intern()))
                    || object.optBoolean(decodeTea("",
                    16 - View.MeasureSpec.getMode(0)).intern()) || object.optBoolean(decodeTable(null,
                    127 - View.MeasureSpec.getMode(0), null,
                    "")
                    .intern()));
            setRecursive(object.optBoolean(decodeTea("",
                    (ViewConfiguration.getScrollBarSize() >> 8) + 16).intern()));
            setIncludeDialogs(object.optBoolean(decodeTable(null, 127 - TextUtils.getCapsMode("", 0, 0), null,
                    "").intern()));
            setWaitForLayout(object.optBoolean(decodeTea("",
                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 19).intern()));
            setReportErrors(object.optBoolean(decodeTable(null, 127 - Color.blue(0), null,
                    "")
                    .intern()));
            setDebug(object.optBoolean(decodeTea("",
                    ImageFormat.getBitsPerPixel(0) + 10).intern()));
            // optJSONArray returns null when the key is missing or holds something other than an
            // array; that value is handed to JsonUtils.toList as is.
            setExclusions(JsonUtils.toList(object.optJSONArray(decodeTea("",
                    12 - MotionEvent.axisFromString("")).intern())));
        }

        /**
         * Setters return this so they could be chained; all of them are private and called only
         * from the constructor.
         */
        private Settings setActivityName(String name) {
            int flow = sSettingsFlowState + 65;
            int seed = flow % 128;
            sSettingsFlowSeed = seed;
            if ((flow % 2 == 0 ? 1 : 0) != 0) {
                activityName = name;
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                activityName = name;
            }
            seed += 51;
            sSettingsFlowState = seed % 128;
            if ((seed % 2 != 0 ? 70 : 93) != 93) {
                try {
                    int crash = 45 / 0;
                    return this;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return this;
        }

        private Settings setViewFilter(String filter) {
            int seed = sSettingsFlowSeed;
            int flow = seed + 11;
            sSettingsFlowState = flow % 128;
            int parity = flow % 2;
            viewFilter = filter;
            int next = seed + 29;
            sSettingsFlowState = next % 128;
            int nextParity = next % 2;
            return this;
        }

        private Settings setMaxDepth(int depth) {
            int seed = sSettingsFlowSeed;
            int flow = seed + 79;
            sSettingsFlowState = flow % 128;
            if ((flow % 2 != 0 ? 1 : 0) != 0) {
                maxDepth = depth;
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                maxDepth = depth;
            }
            seed += 65;
            sSettingsFlowState = seed % 128;
            int parity = seed % 2;
            return this;
        }

        private Settings setExactClassMatch(boolean exact) {
            int flow = sSettingsFlowState + 43;
            int seed = sSettingsFlowSeed = flow % 128;
            int parity = flow % 2;
            exactClassMatch = exact;
            int next = seed + 87;
            sSettingsFlowState = next % 128;
            int nextParity = next % 2;
            return this;
        }

        private Settings setImmediateCallbacks(boolean immediate) {
            int flow = sSettingsFlowSeed + 63;
            sSettingsFlowState = flow % 128;
            if ((flow % 2 != 0 ? 1 : 0) != 0) {
                immediateCallbacks = immediate;
                try {
                    ((Settings) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                immediateCallbacks = immediate;
            }
            return this;
        }

        // Decodes an obfuscated string with 16 rounds of a TEA-style block cipher.
        private static String decodeTea(String encoded, int length) {
            // Input is consumed two chars at a time, so an odd-length string would read past its
            // end at the index + 1 access and throw.
            if (encoded.isEmpty()) return "";
            char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            String result;
            synchronized (TeaCipherState.lock) {
                char[] output = new char[input.length];
                TeaCipherState.index = 0;
                char[] block = new char[2];
                while (TeaCipherState.index < input.length) {
                    block[0] = input[TeaCipherState.index];
                    block[1] = input[TeaCipherState.index + 1];
                    // Each pair gets its own sixteen rounds with a running sum that drops by a
                    // fixed step per round, and each half is updated from the other half and two
                    // key chars.
                    int sum = 58224;
                    for (int round = 0; round < 16; round++) {
                        block[1] -= block[0] + sum ^ (block[0] << 4) + sTeaKey2 ^ (block[0] >>> 5) + sTeaKey3;
                        block[0] -= block[1] + sum ^ (block[1] << 4) + sTeaKey0 ^ (block[1] >>> 5) + sTeaKey1;
                        sum -= 40503;
                    }
                    output[TeaCipherState.index] = block[0];
                    output[TeaCipherState.index + 1] = block[1];
                    TeaCipherState.index += 2;
                }
                // Only the first length chars are kept; a length larger than the input throws
                // StringIndexOutOfBoundsException.
                result = new String(output, 0, length);
            }
            return result;
        }

        // Decodes an obfuscated string by looking its characters up in sCharTable in reverse order.
        private static String decodeTable(String encoded, int offset, int[] codes, String bits) {
            // Three sources are tried in order: the bytes of bits plus offset when sUseByteSource
            // is set, then the chars of encoded minus offset when sUseCharSource is set, and
            // otherwise the codes array minus offset.
            if (bits.isEmpty()) return "";
            try {
                byte[] bitBytes = (byte[]) (bits != null ? bits.getBytes("") : bits);
                char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
                String result;
                // TableCipherState.index and length are shared statics, so this lock keeps
                // concurrent decodes from corrupting each other's loop state.
                synchronized (TableCipherState.lock) {
                    char[] table = sCharTable;
                    int base = sTableOffset;
                    if (sUseByteSource) {
                        char[] output = new char[TableCipherState.length = bitBytes.length];
                        TableCipherState.index = 0;
                        while (TableCipherState.index < TableCipherState.length) {
                            // Input is read from its last element to its first, so the output
                            // comes out in reverse order; each table char has sTableOffset
                            // subtracted from it.
                            output[TableCipherState.index] = (char) (table[bitBytes[TableCipherState.length - 1 - TableCipherState.index] + offset] - base);
                            TableCipherState.index++;
                        }
                        return new String(output);
                    }
                    if (sUseCharSource) {
                        char[] output = new char[TableCipherState.length = input.length];
                        TableCipherState.index = 0;
                        while (TableCipherState.index < TableCipherState.length) {
                            output[TableCipherState.index] = (char) (table[input[TableCipherState.length - 1 - TableCipherState.index] - offset] - base);
                            TableCipherState.index++;
                        }
                        return new String(output);
                    }
                    char[] output = new char[TableCipherState.length = codes.length];
                    TableCipherState.index = 0;
                    while (TableCipherState.index < TableCipherState.length) {
                        output[TableCipherState.index] = (char) (table[codes[TableCipherState.length - 1 - TableCipherState.index] - offset] - base);
                        TableCipherState.index++;
                    }
                    result = new String(output);
                }
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
