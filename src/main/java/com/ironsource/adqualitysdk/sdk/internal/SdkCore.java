/*
 * Starts the SDK and keeps every component the start-up builds on the one SdkCore instance. The
 * public calls hand their work to TaskExecutor. initialize stores the app's init listener and
 * queues a StartTask. That task builds settings, device info, store, tracker, config loader,
 * report manager and handlers in a fixed order and asks Sdk to load the server config. It then
 * marks the core ready and starts the session and analytics. The nested tasks reach the core's
 * private state through the static accessors below, and the init listener hears one result, since
 * the success and error tasks each clear it after use.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Executor;

import org.json.JSONObject;

// The SDK's start, the class the app calls. It holds what the start-up task (StartTask) creates.
public final class SdkCore {

    private static final String TAG = "SdkCore";
    // How long the gateway waits for the server, per request, in ms.
    private static final int GATEWAY_TIMEOUT_MS = 10000;

    // The core that the app's calls reach.
    static SdkCore instance = new SdkCore();

    /**
     * One HttpSender, built with the per-request timeout above, is shared by Sdk's config request,
     * the Tracker and the EventController.
     */
    HttpSender gateway = new HttpSender(GATEWAY_TIMEOUT_MS);
    // Runs what it is given on the SDK thread.
    private final Executor executor = new Executor() {
        @Override
        public void execute(final Runnable command) {
            // Each Runnable is wrapped in a BaseTask so it runs through TaskExecutor like the
            // SDK's other tasks. Sdk delivers its init callbacks through this executor, and
            // changeUserId queues user changes on it.
            TaskExecutor.execute(new BaseTask() {
                @Override
                public void runTask() {
                    command.run();
                }
            });
        }
    };
    /**
     * Filled from the app's ISAdQualityConfig during start-up. It is final, so the ConfigLoader
     * and UserChangeAction keep working on the same object when the user id changes.
     */
    private final ConfigData settings = new ConfigData();
    /**
     * Volatile because setAdListener writes it straight from the caller's thread, without
     * TaskExecutor, while the forwarding listener in StartTask reads it on each ad event.
     */
    private volatile ISAdQualityAdListener adListener;
    /**
     * Set by start before StartTask is queued. InitSuccessTask and InitErrorTask set it to null
     * after their first call, so later results are dropped.
     */
    private ISAdQualityInitListener initListener;
    /**
     * False until finishInit runs. SegmentTask reports segments only once it is true.
     */
    private boolean ready;
    private boolean testMode;
    private Context appContext;
    private InfoProvider infoProvider;
    private KeyValueStore store;
    /**
     * These components stay null until StartTask sets them, so their getters return null before
     * start-up reaches them. eventController is the last one set, in startAnalytics.
     */
    private Tracker tracker;
    private ConfigLoader configLoader;
    private ReportManager reportManager;
    private AdEventHandler adEventHandler;
    private ConfigHandler configHandler;
    private EventController eventController;

    // Initialises the SDK from an Activity already shown; the listener hears the result once.
    public static void initialize(Activity activity, String appKey, ISAdQualityConfig config,
            ISAdQualityInitListener listener) {
        // The Activity's Application supplies the app context, and the Activity itself is tracked
        // by the lifecycle registry and passed to finishInit.
        start(activity.getApplication(), activity, appKey, config, listener);
    }

    // Initialises the SDK from the Application; the listener hears the result once.
    public static void initialize(Application application, String appKey, ISAdQualityConfig config,
            ISAdQualityInitListener listener) {
        // With no Activity, StartTask tracks the Application instead, and the ConfigLoader is told
        // that no Activity was given.
        start(application, null, appKey, config, listener);
    }

    private static void start(Application application, Activity activity, String appKey, ISAdQualityConfig config,
            ISAdQualityInitListener listener) {
        // The listener is stored before the task is queued, so it is in place when any result is
        // posted. A second initialize replaces the listener and queues another StartTask.
        instance.initListener = listener;
        TaskExecutor.execute(new StartTask(instance, config, appKey, application, activity));
    }

    // Reports the segment once the SDK is initialised; before that it is only logged.
    public static void setSegment(ISAdQualitySegment segment) {
        // The ready check in SegmentTask is made when the task runs on TaskExecutor, not on the
        // caller's thread.
        TaskExecutor.execute(new SegmentTask(instance, segment));
    }

    // The app's listener for ads displayed and closed.
    public static void setAdListener(ISAdQualityAdListener listener) {
        // Not queued: the new listener takes effect for the next adDisplayed or adClosed that the
        // forwarder relays.
        instance.adListener = listener;
    }

    // A new user: the Sdk takes the id and runs its registered actions (the session is closed).
    public static void changeUserId(final String userId) {
        // Sdk runs its actions in registration order. UserChangeAction was registered before the
        // Tracker, so the settings hold the new id before the Tracker runs.
        instance.executor.execute(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().changeUserId(userId);
            }
        });
    }

    // The config loader's events reach the app (Events) in test mode.
    boolean shouldListen() {
        // In test mode StartTask adds an event listener that forwards each config loader event to
        // Events as an SDK_EVENT.
        return testMode;
    }

    /**
     * These static helpers read or write the core's fields directly for the nested tasks, and none
     * of them check for null.
     */
    static ISAdQualityInitListener getInitListener(SdkCore core) {
        return core.initListener;
    }

    static void setInitListener(SdkCore core, ISAdQualityInitListener listener) {
        core.initListener = listener;
    }

    static boolean isReady(SdkCore core) {
        return core.ready;
    }

    static ReportManager getSegmentReporter(SdkCore core) {
        return core.reportManager;
    }

    static void setLogLevel(SdkCore core, int level) {
        // The core argument is unused. The level is set on the Logger, not on this core.
        Logger.setLevel(level);
    }

    static void setTestMode(SdkCore core, boolean testMode) {
        core.testMode = testMode;
    }

    static ConfigData getSettings(SdkCore core) {
        return core.settings;
    }

    static void setAppContext(SdkCore core, Context context) {
        core.appContext = context;
    }

    static Context getAppContext(SdkCore core) {
        return core.appContext;
    }

    static void setInfoProvider(SdkCore core, InfoProvider provider) {
        core.infoProvider = provider;
    }

    static void setStore(SdkCore core, KeyValueStore store) {
        core.store = store;
    }

    static InfoProvider getDevice(SdkCore core) {
        return core.infoProvider;
    }

    static HttpSender getGateway(SdkCore core) {
        return core.gateway;
    }

    static Executor getExecutor(SdkCore core) {
        return core.executor;
    }

    static void setTracker(SdkCore core, Tracker tracker) {
        core.tracker = tracker;
    }

    static Tracker getTracker(SdkCore core) {
        return core.tracker;
    }

    // The context the SDK's sessions and analytics work in.
    static void attachContext(SdkCore core, Context context) {
        // Writes the same field as setAppContext. StartTask calls both with the application
        // context.
        core.appContext = context;
    }

    static void setConfigLoader(SdkCore core, ConfigLoader loader) {
        core.configLoader = loader;
    }

    static ConfigLoader getConfigLoader(SdkCore core) {
        return core.configLoader;
    }

    // The server refused the SDK (a 403 runs the done callbacks): reporting and analytics stop.
    static void onDone(SdkCore core) {
        // Both components must exist by now: the report manager from setReportManager and the
        // event controller from startAnalytics.
        core.reportManager.shutdown();
        core.eventController.pause();
    }

    static void setReportManager(SdkCore core, ReportManager rm) {
        core.reportManager = rm;
    }

    static ReportManager getReportManager(SdkCore core) {
        return core.reportManager;
    }

    static ISAdQualityAdListener getAdListener(SdkCore core) {
        return core.adListener;
    }

    static void setAdEventHandler(SdkCore core, AdEventHandler handler) {
        core.adEventHandler = handler;
    }

    static AdEventHandler getAdEventHandler(SdkCore core) {
        return core.adEventHandler;
    }

    static void setConfigHandler(SdkCore core, ConfigHandler handler) {
        core.configHandler = handler;
    }

    static void notifyInitSuccess(SdkCore core) {
        // Posted through TaskExecutor rather than run inline. The task itself does the null check
        // and clears the listener.
        TaskExecutor.post(new InitSuccessTask(core));
    }

    static void notifyInitError(SdkCore core, ISAdQualityInitError error, String message) {
        // Called from Sdk's no-network and timeout callbacks, the report manager's failure
        // callback and StartTask's catch block, so more than one result may be posted. Only the
        // first InitSuccessTask or InitErrorTask to run reaches the listener.
        TaskExecutor.post(new InitErrorTask(core, error, message));
    }

    // Start-up is done: the Sdk has the user id and segments are reported from now on.
    static void finishInit(SdkCore core, Context context, String userId) {
        // Sdk.setUserId only stores the id. Unlike changeUserId, it runs none of the registered
        // actions.
        Sdk.getInstance().setUserId(userId);
        core.ready = true;
        // The context is used here only for its class name: either the Activity or the application
        // context that StartTask passes.
        Logger.info(TAG, "started from " + context.getClass().getName());
    }

    // The views part watches the application: the frame loop and the view monitor start.
    static void attachApplication(SdkCore core, Context context) {
        // Starts the FrameTaskScheduler singleton and a new ViewMonitor on the application
        // context.
        FrameTaskScheduler.getInstance().start();
        new ViewMonitor(context).start();
    }

    static void startSession(SdkCore core) {
        // Needs the report manager already set. StartTask calls this after setReportManager and
        // finishInit.
        core.reportManager.start(core.appContext);
    }

    // Creates and starts the analytics events' controller, with the config loader's callbacks.
    static void startAnalytics(SdkCore core) {
        // Needs the config loader, store, report manager and gateway already set by StartTask. The
        // report manager's event store is shared with the controller, and the loader supplies its
        // callbacks, batch size and delay.
        ConfigLoader loader = core.configLoader;
        core.eventController = new EventController(core.appContext, core.store,
                ReportManager.getEventStore(core.reportManager), core.gateway, loader.getEventCallback(),
                loader.getDoneCallbacks(), loader.getBatchSize(), loader.getDelayMs());
        core.eventController.start();
    }

    /**
     * Tells the init listener of success at most once. After the call the listener is cleared, so
     * any later InitSuccessTask or InitErrorTask finds null and does nothing.
     */
    static final class InitSuccessTask extends BaseTask {

        private SdkCore core;

        InitSuccessTask(SdkCore core) {
            this.core = core;
        }

        @Override
        public final void runTask() {
            if (SdkCore.getInitListener(core) != null) {
                SdkCore.getInitListener(core).adQualitySdkInitSuccess();
                SdkCore.setInitListener(core, null);
            }
        }
    }

    /**
     * Reports one segment on the SDK thread if the core is ready. Otherwise it logs and drops the
     * segment, which is not kept for later.
     */
    static final class SegmentTask extends BaseTask {

        private static int flowState;
        private static int flowSeed = 1;
        private static char[] encodedChars = {};
        private SdkCore core;
        private ISAdQualitySegment segment;

        SegmentTask(SdkCore core, ISAdQualitySegment segment) {
            this.core = core;
            this.segment = segment;

        }

        @Override
        public final void runTask() {
            // Before finishInit sets ready, the segment is dropped after a debug log, so a segment
            // set that early is never reported.
            if (!SdkCore.isReady(core)) {
                Logger.debug(decode(new int[]{}, true, "").intern(),
                        decode(new int[]{}, true, "").intern());
                int step = flowSeed + 105;
                flowState = step % 128;
                if (step % 2 != 0) {
                    try {
                        int unused = 7 / 0;
                        return;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return;
            }
            // A null reporter skips the report without any log.
            if (SdkCore.getSegmentReporter(core) != null) {
                SdkCore.getSegmentReporter(core).report(segment);
            }
            int step = flowState + 27;
            flowSeed = step % 128;
            if ((step % 2 == 0 ? 68 : 39) != 68) {
                return;
            }
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }

        // Rebuilds a string from the shared char table: offset, length, shift and rotation come from params.
        private static String decode(int[] params, boolean reverse, String mask) {
            // An empty params array returns at once, without reading the table or the mask.
            if (params.length == 0) return "";
            try {
                byte[] bits = (byte[]) (mask != null ? mask.getBytes("") : mask);
                String result;
                // The loop index lives in CipherState and is shared, so the whole rebuild holds
                // CipherState.lock. StartTask.decode takes the same lock.
                synchronized (CipherState.lock) {
                    int offset = params[0];
                    int length = params[1];
                    int shift = params[2];
                    int rotation = params[3];
                    char[] source = SegmentTask.encodedChars;
                    char[] chars = new char[length];
                    // params[0] and params[1] pick the slice: offset 4 and length 3 copy table
                    // entries 4, 5 and 6.
                    System.arraycopy(source, offset, chars, 0, length);
                    // With a mask, each char becomes twice the table char plus the mask bit, minus
                    // the previous result. Table chars 3 and 5 with bits 1 and 0 give 7, then 10 -
                    // 7 = 3.
                    if (bits != null) {
                        char[] decoded = new char[length];
                        char previous = '\0';

                        for (CipherState.index = 0; CipherState.index < length; ++CipherState.index) {
                            if (bits[CipherState.index] == 1) {
                                decoded[CipherState.index] = (char) ((chars[CipherState.index] << 1) + 1 - previous);
                            } else {
                                decoded[CipherState.index] = (char) ((chars[CipherState.index] << 1) - previous);
                            }

                            previous = decoded[CipherState.index];
                        }

                        chars = decoded;
                    }

                    // Rotates left by rotation places, since the first rotation chars move to the
                    // end: length 5 and rotation 2 turn abcde into cdeab.
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        int split = length - rotation;
                        System.arraycopy(copy, 0, chars, split, rotation);
                        System.arraycopy(copy, rotation, chars, 0, split);
                    }

                    // Reversal runs after rotation, so cdeab from the example above becomes baedc.
                    if (reverse) {
                        char[] reversed = new char[length];
                        for (CipherState.index = 0; CipherState.index < length; ++CipherState.index) {
                            reversed[CipherState.index] = chars[length - CipherState.index - 1];
                        }

                        chars = reversed;
                    }

                    // Each char drops by the shift, so a shift of 3 turns d into a. The shift
                    // comes last, after rotation and reversal.
                    if (shift > 0) {
                        for (CipherState.index = 0; CipherState.index < length; ++CipherState.index) {
                            chars[CipherState.index] = (char) (chars[CipherState.index] - params[2]);
                        }
                    }

                    result = new String(chars);
                }
                return result;
            } catch (Throwable e) {
                // Any failure, checked or not, is rethrown unchanged through sneakyThrow, so the
                // method needs to declare no checked exception.
                throw sneakyThrow(e);
            }
        }

        /**
         * The cast to the type parameter makes Java treat the throw as unchecked. The return type
         * only lets callers write throw sneakyThrow(e).
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

    /**
     * Runs the whole start-up on the SDK thread from the app's config. Any Throwable ends it with
     * a Diagnostics report and EXCEPTION_ON_INIT. If the throw comes before finishInit, the core
     * is left not ready.
     */
    static final class StartTask extends BaseTask {

        private static char[] encodedChars = {};
        final SdkCore core;
        private ISAdQualityConfig config;
        private String appKey;
        private Activity activity;
        private Application application;

        StartTask(SdkCore core, ISAdQualityConfig config, String appKey, Application application,
                Activity activity) {
            this.core = core;
            this.config = config;
            this.appKey = appKey;
            this.activity = activity;
            this.application = application;
        }

        @Override
        public final void runTask() throws UnsupportedEncodingException {
            try {

                // Reads the app's user id first. If the config marks no id as set, the config
                // loader's id replaces it further down.
                String userId = config.getUserId();
                // Applied before anything else logs, so all start-up logging follows this level.
                SdkCore.setLogLevel(core, config.getLogLevel());

                Logger.info(decode("", true, new int[]{}).intern(),
                        decode("", false, new int[]{}).intern() + appKey);

                // The registry starts on the application context before the Activity or
                // Application is handed to it below.
                ActivityLifecycleRegistry.getInstance().start(application.getApplicationContext());

                SdkCore.setTestMode(core, config.isTestMode());
                if (config.isTestMode()) {
                    Logger.debug(decode("", true, new int[]{}).intern(),
                            decode("", true, new int[]{}).intern());
                }

                // A failed class lookup is ignored and start-up goes on.
                try {
                    Class.forName(decode("", true, new int[]{}).intern());
                } catch (Throwable ignored) {
                    // ignored
                }

                // An Activity from initialize(Activity, ...) is tracked directly; otherwise the
                // Application is.
                if (activity != null) {
                    ActivityLifecycleRegistry.getInstance().trackActivity(activity);
                } else {
                    ActivityLifecycleRegistry.getInstance().trackApplication(application);
                }

                // Copies the app's choices into the shared settings that the ConfigLoader receives
                // below.
                SdkCore.getSettings(core).setAppKey(appKey);
                SdkCore.getSettings(core).setInitializationSource(config.getInitializationSource());
                SdkCore.getSettings(core).setCoppa(config.getCoppa());
                SdkCore.getSettings(core).setDeviceIdType(config.getDeviceIdType());
                SdkCore.getSettings(core).setMetaData(config.getMetaData());

                final Context appContext = application.getApplicationContext();
                SdkCore.setAppContext(core, appContext);
                SdkCore.setInfoProvider(core, new InfoProvider(appContext));

                // The store gets an id generated by the device info, so the InfoProvider must be
                // set first.
                SdkCore.setStore(core,
                        new KeyValueStore(appContext, SdkCore.getDevice(core).generateId(), new String(new char[]{})));

                // Sdk.init checks the network and sends the config request from this thread. Its
                // callbacks report only errors here, through notifyInitError on the executor.
                // Success comes from the report manager's listener below.
                Sdk.getInstance().init(appContext, SdkCore.getGateway(core), SdkCore.getDevice(core),
                        new Sdk.InitCallback() {
                            private int flowState;
                            private int flowSeed = 1;
                            // The four key chars are read only by decipher.
                            private char key0 = '\u5aeb';
                            private char key2 = '\u4ce6';
                            private char key3 = '\u0953';
                            private char key1 = '\udd10';
                            private StartTask owner;

                            {
                                // This initializer binds owner to the enclosing StartTask, whose
                                // core receives the error.
                                owner = StartTask.this;
                            }

                            @Override
                            public final void onNoNetwork() {
                                int step = flowState + 41;
                                flowSeed = step % 128;
                                int parity = step % 2;
                                // Reached when there is no connected network, or when the config
                                // request failed with anything other than a timeout.
                                SdkCore.notifyInitError(owner.core,
                                        ISAdQualityInitError.NO_NETWORK_CONNECTION,
                                        decipher("", 20 - MotionEvent.axisFromString("")).intern());
                                int nextStep = flowState + 79;
                                flowSeed = nextStep % 128;
                                int nextParity = nextStep % 2;
                            }

                            @Override
                            public final void onInitTimeout() {
                                int step = flowSeed + 47;
                                flowState = step % 128;
                                int parity = step % 2;
                                // Reached when the config request failed with a
                                // SocketTimeoutException.
                                SdkCore.notifyInitError(owner.core,
                                        ISAdQualityInitError.CONFIG_LOAD_TIMEOUT,
                                        decipher("", 35 - KeyEvent.keyCodeFromString("")).intern());
                                int nextStep = flowState + 49;
                                flowSeed = nextStep % 128;
                                if ((nextStep % 2 == 0 ? 1 : 0) != 1) {
                                    return;
                                }
                                try {
                                    int unused = 96 / 0;
                                    return;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }

                            // Deciphers the text two chars at a time in 16 rounds and keeps the first length chars.
                            private String decipher(String encoded, int length) {
                                if (encoded.isEmpty()) return "";
                                char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
                                String result;
                                // BlockCipherState.index is shared state, so the lock is held for
                                // the whole pass.
                                synchronized (BlockCipherState.lock) {
                                    char[] out = new char[chars.length];
                                    BlockCipherState.index = 0;
                                    char[] pair = new char[2];
                                    while (BlockCipherState.index < chars.length) {
                                        pair[0] = chars[BlockCipherState.index];
                                        pair[1] = chars[BlockCipherState.index + 1];
                                        // Each pair runs 16 rounds. The second char is updated
                                        // from the first with key2 and key3, then the first from
                                        // the second with key0 and key1, and the running sum drops
                                        // by the same step each round.
                                        int sum = 58224;
                                        for (int round = 0; round < 16; round++) {
                                            pair[1] -= pair[0] + sum ^ (pair[0] << 4) + key2 ^ (pair[0] >>> 5) + key3;
                                            pair[0] -= pair[1] + sum ^ (pair[1] << 4) + key0 ^ (pair[1] >>> 5) + key1;
                                            sum -= 40503;
                                        }
                                        out[BlockCipherState.index] = pair[0];
                                        out[BlockCipherState.index + 1] = pair[1];
                                        BlockCipherState.index += 2;
                                    }
                                    // Only the first length chars of the output are kept; any
                                    // after that are dropped.
                                    result = new String(out, 0, length);
                                }
                                return result;
                            }
                        }, SdkCore.getExecutor(core));

                // The Tracker uses the shared gateway and the device id. It is also registered
                // with Sdk below, so it runs on user changes.
                SdkCore.setTracker(core, new Tracker(appContext, SdkCore.getGateway(core), SdkCore.getDevice(core)
                        .getDeviceId()));

                // The install id is read once here and shared by the user-change action, the
                // config loader and the report manager.
                final String installId =
                        InstallTracker.getInstallId(appContext);

                // Registered before the Tracker, so on a user change the settings hold the new id
                // before the Tracker runs.
                Sdk.getInstance().register(new UserChangeAction(this, installId));

                Sdk.getInstance().register(SdkCore.getTracker(core));
                // Sets appContext to the same application context already stored above.
                SdkCore.attachContext(core, appContext);

                // The loader gets the shared settings, whether an Activity was given, and an
                // AnalyticsEventCallback that moves event names onto TaskExecutor.
                SdkCore.setConfigLoader(core, new ConfigLoader(appContext, SdkCore.getSettings(core),
                        SdkCore.getDevice(core), activity != null, installId, new AnalyticsEventCallback(this)));

                // When the app gave no user id, the settings make sure one exists. The loader's id
                // then replaces the local value that is later passed to finishInit.
                if (!config.isUserIdSet()) {
                    SdkCore.getSettings(core).ensureUserId();
                    userId = SdkCore.getConfigLoader(core).getUserId();
                }

                // Runs only in test mode. The anonymous listener's owner is set by its initializer
                // during construction, before any event can reach it.
                if (core.shouldListen()) {
                    SdkCore.getConfigLoader(core).addEventListener(new EventListener() {
                        private StartTask owner;


                        @Override
                        public void onEventReceived(JSONObject event) {
                            Events.send(SdkCore.getAppContext(owner.core), EventTypes.SDK_EVENT, event);
                        }

                        {
                            owner = StartTask.this;

                        }
                    });
                }

                // When the loader runs its done callbacks, this one stops reporting and pauses
                // analytics through SdkCore.onDone.
                SdkCore.getConfigLoader(core).addDoneCallback(new KeyValueStore.DoneCallback() {
                    private StartTask owner;


                    @Override
                    public final void onDone() {
                        SdkCore.onDone(owner.core);
                    }

                {
                    owner = StartTask.this;

                }
                });

                // The report manager gets a new EventStore, which startAnalytics later hands to
                // the EventController. Its listener turns success and failure into posted init
                // tasks.
                SdkCore.setReportManager(core, new ReportManager(
                        SdkCore.getTracker(core),
                        SdkCore.getConfigLoader(core),
                        installId,
                        new EventStore(),
                        new ISAdQualityInitListener() {
                            private StartTask owner;

                            {
                                owner = StartTask.this;
                            }

                            @Override
                            public final void adQualitySdkInitSuccess() {
                                SdkCore.notifyInitSuccess(owner.core);
                            }

                            @Override
                            public final void adQualitySdkInitFailed(final ISAdQualityInitError error, final String errorMessage) {
                                SdkCore.notifyInitError(owner.core, error, errorMessage);
                            }

                        }
                ));

                // Each call looks up the app's current ad listener on the core. A listener set
                // with setAdListener after start-up still hears ads, and with none set the event
                // is dropped.
                SdkCore.getReportManager(core).setAdListener(new ISAdQualityAdListener() {
                    private StartTask owner;
                    @Override
                    public final void adDisplayed(final String adId,final ISAdQualityAdType format) {
                        if(SdkCore.getAdListener(owner.core) != null) {
                            SdkCore.getAdListener(owner.core).adDisplayed(adId, format);
                        }
                    }

                    @Override
                    public final void adClosed(final String adId,final ISAdQualityAdType format) {
                        if(SdkCore.getAdListener(owner.core) != null) {
                            SdkCore.getAdListener(owner.core).adClosed(adId, format);
                        }
                    }

                    {
                        // This initializer runs during construction even though it follows the
                        // methods, so owner is set before any ad event.
                        owner = StartTask.this;
                    }
                });

                // Both handlers wrap components built above, so they must come after the report
                // manager and the config loader.
                SdkCore.setAdEventHandler(core, new AdEventHandler(SdkCore.getReportManager(core)));
                SdkCore.setConfigHandler(core, new ConfigHandler(SdkCore.getConfigLoader(core)));

                Logger.verbose(decode("", true, new int[]{}).intern(),
                        decode("", true, new int[]{}).intern() + SdkCore.getDevice(core).getAppVersion());

                // The last steps run in this order: ready and the user id first, then the view
                // watchers, then the session, then analytics. Analytics needs the report manager's
                // event store and the config loader's callbacks.
                SdkCore.finishInit(core, activity != null ? activity : appContext, userId);
                SdkCore.attachApplication(core, appContext);
                SdkCore.startSession(core);
                SdkCore.startAnalytics(core);

            } catch (Throwable e) {
                // A throwable from any step above, including Sdk.init or a constructor, is
                // reported with the same message both to Diagnostics and to the init listener as
                // EXCEPTION_ON_INIT.
                String message = decode("", true, new int[]{}).intern();
                Diagnostics
                        .report(decode("", true, new int[]{}).intern(), message, e, true, false, true);
                SdkCore.notifyInitError(core, ISAdQualityInitError.EXCEPTION_ON_INIT,
                        message);
            }
        }

        // Rebuilds a string from the shared char table: offset, length, shift and rotation come from params.
        private static String decode(String mask, boolean reverse, int[] params) throws UnsupportedEncodingException {
            if (params.length == 0) return "";
            byte[] bits = (byte[]) (mask != null ? mask.getBytes("") : mask);
            String result;
            // Same rebuild as SegmentTask.decode, but on StartTask's own table and under the same
            // CipherState.lock: mask step, left rotation, reversal, then shift.
            synchronized (CipherState.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = encodedChars;
                char[] chars = new char[length];
                System.arraycopy(source, offset, chars, 0, length);
                if (bits != null) {
                    char[] decoded = new char[length];
                    char previous = '\0';

                    for (CipherState.index = 0; CipherState.index < length; ++CipherState.index) {
                        if (bits[CipherState.index] == 1) {
                            decoded[CipherState.index] = (char) ((chars[CipherState.index] << 1) + 1 - previous);
                        } else {
                            decoded[CipherState.index] = (char) ((chars[CipherState.index] << 1) - previous);
                        }

                        previous = decoded[CipherState.index];
                    }

                    chars = decoded;
                }

                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }

                if (reverse) {
                    char[] reversed = new char[length];
                    for (CipherState.index = 0; CipherState.index < length; ++CipherState.index) {
                        reversed[CipherState.index] = chars[length - CipherState.index - 1];
                    }

                    chars = reversed;
                }

                if (shift > 0) {
                    for (CipherState.index = 0; CipherState.index < length; ++CipherState.index) {
                        chars[CipherState.index] = (char) (chars[CipherState.index] - params[2]);
                    }
                }

                result = new String(chars);
            }

            return result;
        }
    }

    // On a user change: the core's settings (which the config loader reads) take the new user id.
    static final class UserChangeAction implements Action {
        private final StartTask owner;
        private final String installId;

        UserChangeAction(StartTask owner, String installId) {
            this.owner = owner;
            this.installId = installId;
        }

        @Override
        public void run() {
            // Reads the id that Sdk.changeUserId has just stored, since Sdk sets the id before
            // running any action.
            SdkCore.getSettings(owner.core).setUserId(Sdk.getInstance().getUserId());
            // The install id is used only in this log line.
            Logger.debug(TAG, "install " + installId + ": user changed");
        }
    }

    /**
     * Receives event names through onEvent and moves each one onto TaskExecutor before it is
     * dispatched.
     */
    static class AnalyticsEventCallback implements EventCallback {
        final StartTask owner;

        AnalyticsEventCallback(StartTask owner) {
            this.owner = owner;
        }

        @Override
        public void onEvent(final String eventName) {
            TaskExecutor.execute(new EventDispatchTask(this, eventName));
        }
    }

    // An analytics event's name, handed on the SDK thread to the config loader's event listeners.
    static final class EventDispatchTask extends BaseTask {
        private final AnalyticsEventCallback owner;
        private final String eventName;

        EventDispatchTask(AnalyticsEventCallback owner, String eventName) {
            this.owner = owner;
            this.eventName = eventName;
        }

        @Override
        public void runTask() {
            // owner.owner is the StartTask that created the callback, so the name reaches that
            // start-up's core and config loader.
            SdkCore.getConfigLoader(owner.owner.core).dispatchEvent(eventName);
        }
    }

    /**
     * Counterpart of InitSuccessTask: it calls adQualitySdkInitFailed with the stored error and
     * message, then clears the listener so no later result is delivered.
     */
    static final class InitErrorTask extends BaseTask {

        private SdkCore core;
        private ISAdQualityInitError initError;
        private String message;

        InitErrorTask(SdkCore core, ISAdQualityInitError initError, String message) {
            this.core = core;
            this.initError = initError;
            this.message = message;
        }

        @Override
        public final void runTask() {
            if (SdkCore.getInitListener(core) != null) {
                SdkCore.getInitListener(core).adQualitySdkInitFailed(initError, message);
                SdkCore.setInitListener(core, null);
            }
        }
    }
}
