package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.content.Context;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Keeps the report sessions: creates and sends them, resumes them when the app comes back, closes them
// on a user change and at shut-down, and sends their reports (segments). It tells the init listener
// whether start-up has its session, and hands the ad calls on to the ad listener.
final class ReportManager implements ISAdQualityAdListener, Listener {

    private static final String TAG = "ReportManager";

    private final Tracker tracker;
    private final ConfigLoader configLoader;
    private final String installId;
    private final EventStore eventStore;
    private ISAdQualityInitListener initListener;
    private volatile ISAdQualityAdListener adListener;
    private Listener listener;
    private Context context;
    private String userId;
    private String key;
    private boolean background;
    Session current;
    private List<Session> sessions = new ArrayList<>();
    private final Map<String, JSONObject> sessionJson = new HashMap<>();

    ReportManager(Tracker tracker, ConfigLoader configLoader, String installId, EventStore eventStore,
            ISAdQualityInitListener initListener) {
        this.tracker = tracker;
        this.configLoader = configLoader;
        this.installId = installId;
        this.eventStore = eventStore;
        this.initListener = initListener;
    }

    // Starts reporting: it listens for the app coming back, then the user id, the session, and the
    // action run on a user change ($14).
    void start(Context context) {
        this.context = context;
        setListener(this, this);
        TaskExecutor.execute(new ReportManager$14(this, context));
    }

    // Closes every session and stops reporting.
    void shutdown() {
        current = null;
        TaskExecutor.execute(new ReportManager$6(this));
        TaskExecutor.execute(new ReportManager$15(this));
    }

    void setAdListener(ISAdQualityAdListener listener) {
        adListener = listener;
    }

    // The segment becomes a report of the current session, and the session's reports are sent.
    void report(ISAdQualitySegment segment) {
        if (current == null) {
            Logger.info(TAG, "no session: segment " + segment.getName() + " not reported");
            return;
        }
        Map<String, Object> item = new HashMap<>();
        item.put("segment", segment.getName());
        current.items.add(new JSONObject(item));
        processItems(this, context, pending(current), null);
    }

    @Override
    public void adDisplayed(String adId, ISAdQualityAdType adType) {
        if (adListener != null) {
            adListener.adDisplayed(adId, adType);
        }
    }

    @Override
    public void adClosed(String adId, ISAdQualityAdType adType) {
        if (adListener != null) {
            adListener.adClosed(adId, adType);
        }
    }

    // The app goes to the background...
    @Override
    public void onActivityPaused(Activity activity) {
        background = true;
    }

    // ...and comes back: a session is started or the current one resumed ($11).
    @Override
    public void onActivityResumed(Activity activity) {
        if (background) {
            background = false;
            new ReportManager$11(this).run();
        }
    }

    // A new session for the app; it becomes the current one.
    static Session createSession(ReportManager rm, Context context, String appId, ServiceRequest request) {
        Session session = new Session(appId, request);
        rm.sessions.add(session);
        rm.current = session;
        return session;
    }

    // Sends the session (to the request's endpoint) with the install id, key, user and settings; first
    // tells a new session from a resumed one. Its status is kept in the session JSON; $5 sends it and
    // $5$5 ends it or marks it failed. Then the callback.
    static void sendSession(ReportManager rm, Context context, String sessionId, String sessionKey, ConfigData config,
            Session session, boolean first, ServiceRequest request, BaseTask callback) {
        JSONObject status = new JSONObject();
        putSessionJson(rm, session.getKey(), status);
        rm.sessionJson.put(session.getKey(), status);
        Map<String, Object> body = new HashMap<>();
        body.put("session", session.getKey());
        body.put("app", session.getAppId());
        body.put("install", sessionId);
        body.put("key", sessionKey);
        body.put("user", rm.userId);
        body.put("first", first);
        body.put("settings", config.toJson());
        new ReportManager$5(rm, session, sessionKey, request.getEndpoint(), new JSONObject(body)).run();
        if (callback != null) {
            callback.run();
        }
    }

    static boolean hasSession(ReportManager rm) {
        return rm.current != null;
    }

    // Starts reporting in the session in place (its reports are sent), or prepares one when none is.
    static void startSession(ReportManager rm) {
        if (rm.current == null) {
            prepareSession(rm, rm.context);
            return;
        }
        processItems(rm, rm.context, pending(rm.current), null);
    }

    // The current session is sent again, as a resumed one.
    static void resumeSession(ReportManager rm) {
        Session session = rm.current;
        sendSession(rm, rm.context, rm.installId, rm.key, AppInfo.getConfig(), session, false, session.getRequest(),
                null);
    }

    // The current session ends; $7 releases it and prepares the next one, for the new user.
    static void closeSession(ReportManager rm) {
        final Session session = rm.current;
        if (session == null) {
            return;
        }
        rm.current = null;
        new ReportManager$7(rm, new Runnable() {
            @Override
            public void run() {
                session.close();
            }
        }, rm.context).run();
    }

    // A new session: the config and app key are read ($12), then it is created and sent ($12$5, $1).
    static void prepareSession(ReportManager rm, Context context) {
        new ReportManager$12(rm, context, null).run();
    }

    // Loads the session of the key: as prepareSession, then the callback.
    static void loadSession(ReportManager rm, Context context, String key, BaseTask callback) {
        rm.key = key;
        new ReportManager$12(rm, context, callback).run();
    }

    static void setUserId(ReportManager rm, String userId) {
        rm.userId = userId;
    }

    static EventStore getEventStore(ReportManager rm) {
        return rm.eventStore;
    }

    static Tracker getTracker(ReportManager rm) {
        return rm.tracker;
    }

    static String getInstallId(ReportManager rm) {
        return rm.installId;
    }

    // Sends the reports of the first pending session that holds any ($13); runs onDone when none is left.
    static void processItems(ReportManager rm, Context context, List pending, Runnable onDone) {
        while (!pending.isEmpty() && ((Session) pending.get(0)).items.isEmpty()) {
            pending.remove(0);
        }
        if (pending.isEmpty()) {
            if (onDone != null) {
                onDone.run();
            }
            return;
        }
        Session session = (Session) pending.get(0);
        new ReportManager$13(rm, session.getKey(), context, session.getAppId(), session.items, pending, onDone).run();
    }

    static Collection<String> getAllowedIds(ReportManager rm) {
        return rm.configLoader.getAllowedIds();
    }

    // Sends the reports; those the server takes leave the list, the others wait. Then the callback.
    static void sendItems(ReportManager rm, Context context, String appId, String sessionId, List items,
            BaseTask callback) {
        List sent = new ArrayList(items);
        Map<String, Object> body = new HashMap<>();
        body.put("app", appId);
        body.put("session", sessionId);
        body.put("user", rm.userId);
        body.put("items", new JSONArray(sent));
        Throwable error = rm.tracker.send("report", new JSONObject(body));
        if (error == null) {
            items.removeAll(sent);
        } else {
            Logger.error(TAG, "reports not sent", error);
        }
        callback.run();
    }

    // The session's status: its id, the user and the time.
    static void putSessionJson(ReportManager rm, String sessionId, JSONObject out) {
        try {
            out.put("session", sessionId).put("user", rm.userId).put("time", Clock.now());
        } catch (JSONException e) {
            Logger.error(TAG, "status not written", e);
        }
    }

    static Map<String, JSONObject> getSessionJson(ReportManager rm) {
        return rm.sessionJson;
    }

    // The sessions; none once shut down ($6 nulls the list, and a second shut-down finds it empty).
    static List getSessions(ReportManager rm) {
        return rm.sessions == null ? Collections.emptyList() : rm.sessions;
    }

    static List getSessionList(ReportManager rm) {
        return getSessions(rm);
    }

    static void setSessionList(ReportManager rm, List sessions) {
        rm.sessions = sessions;
    }

    // The listener is registered with the activity-lifecycle hub in place of the one before.
    static void setListener(ReportManager rm, Listener listener) {
        if (rm.listener != null) {
            ActivityLifecycleRegistry.getInstance().unregister(rm.listener);
        }
        rm.listener = listener;
        if (listener != null) {
            ActivityLifecycleRegistry.getInstance().register(listener);
        }
    }

    // Tells the init listener, once, whether start-up has its config and a session in place.
    static void notifyInit(ReportManager rm) {
        ISAdQualityInitListener listener = rm.initListener;
        if (listener == null) {
            return;
        }
        rm.initListener = null;
        if (rm.current != null) {
            listener.adQualitySdkInitSuccess();
        } else {
            listener.adQualitySdkInitFailed(ISAdQualityInitError.EXCEPTION_ON_INIT, "no config: no session started");
        }
    }

    private static List<Session> pending(Session session) {
        List<Session> pending = new ArrayList<>();
        pending.add(session);
        return pending;
    }
}
