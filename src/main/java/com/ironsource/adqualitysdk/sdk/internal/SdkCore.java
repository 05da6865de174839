package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import java.util.concurrent.Executor;

// The SDK's start, the class the app calls. It holds what the start-up task (SdkCore$5) creates.
public final class SdkCore {

    private static final String TAG = "SdkCore";
    // How long the gateway waits for the server, per request, in ms.
    private static final int GATEWAY_TIMEOUT_MS = 10000;

    // The core that the app's calls reach.
    static SdkCore instance = new SdkCore();

    HttpSender gateway = new HttpSender(GATEWAY_TIMEOUT_MS);
    // Runs what it is given on the SDK thread.
    private final Executor executor = new Executor() {
        @Override
        public void execute(final Runnable command) {
            TaskExecutor.execute(new BaseTask() {
                @Override
                public void runTask() {
                    command.run();
                }
            });
        }
    };
    private final ConfigData settings = new ConfigData();
    private volatile ISAdQualityAdListener adListener;
    private ISAdQualityInitListener initListener;
    private boolean ready;
    private boolean testMode;
    private Context appContext;
    private InfoProvider infoProvider;
    private KeyValueStore store;
    private Tracker tracker;
    private ConfigLoader configLoader;
    private ReportManager reportManager;
    private AdEventHandler adEventHandler;
    private ConfigHandler configHandler;
    private EventController eventController;

    // Initialises the SDK from an Activity already shown; the listener hears the result once.
    public static void initialize(Activity activity, String appKey, ISAdQualityConfig config,
            ISAdQualityInitListener listener) {
        start(activity.getApplication(), activity, appKey, config, listener);
    }

    // Initialises the SDK from the Application; the listener hears the result once.
    public static void initialize(Application application, String appKey, ISAdQualityConfig config,
            ISAdQualityInitListener listener) {
        start(application, null, appKey, config, listener);
    }

    private static void start(Application application, Activity activity, String appKey, ISAdQualityConfig config,
            ISAdQualityInitListener listener) {
        instance.initListener = listener;
        TaskExecutor.execute(new SdkCore$5(instance, config, appKey, application, activity));
    }

    // Reports the segment once the SDK is initialised; before that it is only logged.
    public static void setSegment(ISAdQualitySegment segment) {
        TaskExecutor.execute(new SdkCore$4(instance, segment));
    }

    // The app's listener for ads displayed and closed.
    public static void setAdListener(ISAdQualityAdListener listener) {
        instance.adListener = listener;
    }

    // A new user: the Sdk takes the id and runs its registered actions (the session is closed).
    public static void changeUserId(final String userId) {
        instance.executor.execute(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().changeUserId(userId);
            }
        });
    }

    // The config loader's events reach the app (Events) in test mode.
    boolean shouldListen() {
        return testMode;
    }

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
        TaskExecutor.post(new SdkCore$1(core));
    }

    static void notifyInitError(SdkCore core, ISAdQualityInitError error, String message) {
        TaskExecutor.post(new SdkCore$10(core, error, message));
    }

    // Start-up is done: the Sdk has the user id and segments are reported from now on.
    static void finishInit(SdkCore core, Context context, String userId) {
        Sdk.getInstance().setUserId(userId);
        core.ready = true;
        Logger.info(TAG, "started from " + context.getClass().getName());
    }

    // The views part watches the application: the frame loop and the view monitor start.
    static void attachApplication(SdkCore core, Context context) {
        FrameTaskScheduler.getInstance().start();
        new ViewMonitor(context).start();
    }

    static void startSession(SdkCore core) {
        core.reportManager.start(core.appContext);
    }

    // Creates and starts the analytics events' controller, with the config loader's callbacks.
    static void startAnalytics(SdkCore core) {
        ConfigLoader loader = core.configLoader;
        core.eventController = new EventController(core.appContext, core.store,
                ReportManager.getEventStore(core.reportManager), core.gateway, loader.getEventCallback(),
                loader.getDoneCallbacks(), loader.getBatchSize(), loader.getDelayMs());
        core.eventController.start();
    }
}
