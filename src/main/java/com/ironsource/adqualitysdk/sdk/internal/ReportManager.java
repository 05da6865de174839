package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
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
    // action run on a user change (StartTask).
    void start(Context context) {
        this.context = context;
        setListener(this, this);
        TaskExecutor.execute(new StartTask(this, context));
    }

    // Closes every session and stops reporting.
    void shutdown() {
        current = null;
        TaskExecutor.execute(new CloseSessionsTask(this));
        TaskExecutor.execute(new ClearListenerTask(this));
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

    // ...and comes back: a session is started or the current one resumed (ForegroundTask).
    @Override
    public void onActivityResumed(Activity activity) {
        if (background) {
            background = false;
            new ForegroundTask(this).run();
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
    // tells a new session from a resumed one. Its status is kept in the session JSON; SendSessionTask sends
    // it and SessionSentTask ends it or marks it failed. Then the callback.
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
        new SendSessionTask(rm, session, sessionKey, request.getEndpoint(), new JSONObject(body)).run();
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

    // The current session ends; NextSessionTask releases it and prepares the next one, for the new user.
    static void closeSession(ReportManager rm) {
        final Session session = rm.current;
        if (session == null) {
            return;
        }
        rm.current = null;
        new NextSessionTask(rm, new Runnable() {
            @Override
            public void run() {
                session.close();
            }
        }, rm.context).run();
    }

    // A new session: the config and app key are read (PrepareSessionTask), then it is created and sent
    // (InitSessionTask, CreateSessionTask).
    static void prepareSession(ReportManager rm, Context context) {
        new PrepareSessionTask(rm, context, null).run();
    }

    // Loads the session of the key: as prepareSession, then the callback.
    static void loadSession(ReportManager rm, Context context, String key, BaseTask callback) {
        rm.key = key;
        new PrepareSessionTask(rm, context, callback).run();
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

    // Sends the reports of the first pending session that holds any (SendReportsTask); runs onDone when none
    // is left.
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
        new SendReportsTask(rm, session.getKey(), context, session.getAppId(), session.items, pending, onDone).run();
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

    // The sessions; none once shut down (CloseSessionsTask nulls the list, and a second shut-down finds it
    // empty).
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

    static final class CreateSessionTask extends BaseTask
    {
        private ReportManager owner;
        private Context context;
        private String appId;
        private ServiceRequest request;
        private String sessionId;
        private String sessionKey;
        private ConfigData config;
        private BaseTask callback;

        CreateSessionTask(ReportManager owner, Context context, String appId, ServiceRequest request, String sessionId, String sessionKey, ConfigData config, BaseTask callback)
        {
            this.owner = owner;
            this.context = context;
            this.appId = appId;
            this.request = request;
            this.sessionId = sessionId;
            this.sessionKey = sessionKey;
            this.config = config;
            this.callback = callback;
        }

        @Override
        public final void run()
        {
            Session session = ReportManager.createSession(this.owner, this.context, this.appId, this.request);
            ReportManager.sendSession(this.owner, this.context, this.sessionId, this.sessionKey, this.config, session, true, this.request, this.callback);
        }
    }

    // Sends a session to the server; SessionSentTask is its completion: run when the server took it, told
    // onError when not.
    static final class SendSessionTask extends BaseTask {
        final ReportManager owner;
        final Session session;
        final String key;
        private final String endpoint;
        private final JSONObject body;

        SendSessionTask(ReportManager owner, Session session, String key, String endpoint, JSONObject body) {
            this.owner = owner;
            this.session = session;
            this.key = key;
            this.endpoint = endpoint;
            this.body = body;
        }

        @Override
        public void runTask() {
            SessionSentTask completion = new SessionSentTask(this);
            Throwable error = ReportManager.getTracker(owner).send(endpoint, body);
            if (error == null) {
                completion.run();
            } else {
                completion.onError(error);
            }
        }
    }

    static final class SessionSentTask extends BaseTask
    {
        private static int counter = 1;
        private static int counterNext;
        private static char[] table = {};
        private SendSessionTask owner;

        SessionSentTask(SendSessionTask owner)
        {
            this.owner = owner;
        }

        @Override
        public final void run()
        {
            owner.session.end();
            TaskExecutor.execute(new EventStore.RecordKindTask(ReportManager.getEventStore(owner.owner), owner.key,
                    EventType.Kind.START));
            Logger.debug(decode("", false, new int[]{}).intern(), (new StringBuilder()).append(owner.session.getName()).append(decode("", true, new int[]{}).intern()).toString());
            int step = counter + 51;
            counterNext = step % 128;
            if ((step % 2 == 0 ? 1 : 0) != 0)
            {
                return;
            }
            try
            {
                int length = ((Object[]) null).length;
                return;
            }
            catch (Throwable e)
            {
                throw e;
            }
        }

        @Override
        public final void onError(Throwable error)
        {
            int step = counter + 7;
            counterNext = step % 128;
            int branch = step % 2 != 0 ? 64 : 31;
            int flag = 1;
            try
            {
                if (branch != 64)
                {
                    ReportManager.getSessionJson(owner.owner).get(owner.session.getKey()).put(decode("\u0001\u0001\u0001\u0001", true, new int[]{}).intern(), false);
                }
                else
                {
                    ReportManager.getSessionJson(owner.owner).get(owner.session.getKey()).put(decode("\u0001\u0001\u0001\u0001", false, new int[]{}).intern(), true);
                }
            }
            catch (JSONException jsonError)
            {
                Logger.error(decode("", false, new int[]{}).intern(), decode("", true, new int[]{}).intern(), jsonError);
            }

            TaskExecutor.execute(new EventStore.RecordResultTask(ReportManager.getEventStore(owner.owner), owner.key,
                    EventType.Result.FAILED));
            Diagnostics.report(decode("", false, new int[]{}).intern(), (new StringBuilder()).append(decode("", false, new int[]{}).intern()).append(owner.session.getName()).append(decode("", false, new int[]{}).intern()).toString(), error, true, true, true);
            Logger.info(decode("", false, new int[]{}).intern(), (new StringBuilder()).append(decode("", false, new int[]{}).intern()).append(owner.session.getName()).append(decode("", true, new int[]{}).intern()).toString());
            int nextStep = counterNext + 21;
            counter = nextStep % 128;
            if ((nextStep % 2 == 0 ? 0 : flag) != 0)
            {
                return;
            }
            try
            {
                int length = ((Object[]) null).length;
                return;
            }
            catch (Throwable e)
            {
                throw e;
            }
        }

        // Decodes an obfuscated string from the table using a bit mask, rotation, optional reversal and offset.
        private static String decode(String mask, boolean reverse, int[] params)
        {
            if (params.length == 0) return "";
            try
            {
                byte[] maskBytes = (byte[]) (mask != null ? mask.getBytes("") : mask);
                String result;
                synchronized (ShiftDecodeState.lock)
                {
                    int offset = params[0];
                    int length = params[1];
                    int shift = params[2];
                    int rotation = params[3];
                    char[] source = table;
                    char[] chars = new char[length];
                    System.arraycopy(source, offset, chars, 0, length);
                    if (maskBytes != null)
                    {
                        char[] unmasked = new char[length];
                        ShiftDecodeState.index = 0;
                        char previous = '\0';
                        while (ShiftDecodeState.index < length)
                        {
                            if (maskBytes[ShiftDecodeState.index] == 1)
                            {
                                unmasked[ShiftDecodeState.index] = (char) ((chars[ShiftDecodeState.index] << 1) + 1 - previous);
                            }
                            else
                            {
                                unmasked[ShiftDecodeState.index] = (char) ((chars[ShiftDecodeState.index] << 1) - previous);
                            }
                            previous = unmasked[ShiftDecodeState.index];
                            ShiftDecodeState.index++;
                        }
                        chars = unmasked;
                    }
                    if (rotation > 0)
                    {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        int remainder = length - rotation;
                        System.arraycopy(copy, 0, chars, remainder, rotation);
                        System.arraycopy(copy, rotation, chars, 0, remainder);
                    }
                    if (reverse)
                    {
                        char[] reversed = new char[length];
                        ShiftDecodeState.index = 0;
                        while (ShiftDecodeState.index < length)
                        {
                            reversed[ShiftDecodeState.index] = chars[length - ShiftDecodeState.index - 1];
                            ShiftDecodeState.index++;
                        }
                        chars = reversed;
                    }
                    if (shift > 0)
                    {
                        ShiftDecodeState.index = 0;
                        while (ShiftDecodeState.index < length)
                        {
                            chars[ShiftDecodeState.index] = (char) (chars[ShiftDecodeState.index] - params[2]);
                            ShiftDecodeState.index++;
                        }
                    }
                    result = new String(chars);
                }
                return result;
            }
            catch (Throwable error)
            {
                throw sneakyThrow(error);
            }
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
        {
            throw (T) thrown;
        }
    }

    static final class CloseSessionsTask extends BaseTask
    {
        private ReportManager owner;

        CloseSessionsTask(ReportManager owner)
        {
            this.owner = owner;
        }

        @Override
        public final void run()
        {
            Session session;
            for (Iterator iterator = ReportManager.getSessions(owner).iterator(); iterator.hasNext(); session.close())
            {
                session = (Session)iterator.next();
            }

            ReportManager.getSessionList(owner).clear();
            ReportManager.setSessionList(owner, null);
        }
    }

    static final class NextSessionTask extends BaseTask
    {
        private ReportManager owner;
        final Runnable onDone;
        private Context context;

        NextSessionTask(ReportManager owner, Runnable onDone, Context context)
        {
            this.owner = owner;
            this.onDone = onDone;
            this.context = context;
        }

        @Override
        public final void run()
        {
            TaskExecutor.execute(new OnDoneTask(this));
            ReportManager.prepareSession(owner, context);
        }
    }

    static final class OnDoneTask extends BaseTask
    {
        private NextSessionTask owner;

        OnDoneTask(NextSessionTask owner)
        {
            this.owner = owner;
        }

        @Override
        public final void run()
        {
            owner.onDone.run();
        }
    }

    static final class ForegroundTask extends BaseTask
    {
        final ReportManager owner;

        ForegroundTask(ReportManager owner)
        {
            this.owner = owner;
        }

        @Override
        public final void run()
        {
            TaskExecutor.execute(new ResumeSessionTask(this));
        }
    }

    static final class ResumeSessionTask extends BaseTask
    {
        private ForegroundTask owner;

        ResumeSessionTask(ForegroundTask owner)
        {
            this.owner = owner;
        }

        @Override
        public final void run()
        {
            if (!ReportManager.hasSession(owner.owner))
            {
                ReportManager.startSession(owner.owner);
            }
            else
            {
                ReportManager.resumeSession(owner.owner);
            }
        }
    }

    static final class PrepareSessionTask extends BaseTask
    {
        final ReportManager owner;
        final Context context;
        final BaseTask callback;

        PrepareSessionTask(ReportManager owner, Context context, BaseTask callback)
        {
            this.owner = owner;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public final void run()
        {
            ConfigData config = AppInfo.getConfig();
            final String appKey = AppInfo.getAppKey();
            final String lowerAppKey = appKey.toLowerCase();
            ReportManager.getEventStore(owner).setAppKey(lowerAppKey);
            TaskExecutor.post(new InitSessionTask(this, lowerAppKey, appKey, config));
        }
    }

    // Goes on with PrepareSessionTask's start-up: with a loaded config a session of the app is created and
    // sent (CreateSessionTask), keyed by the lower-case app key; then the init listener is told whether
    // start-up has its session.
    static final class InitSessionTask extends BaseTask {
        private final PrepareSessionTask owner;
        private final String lowerAppKey;
        private final String appKey;
        private final ConfigData config;

        InitSessionTask(PrepareSessionTask owner, String lowerAppKey, String appKey, ConfigData config) {
            this.owner = owner;
            this.lowerAppKey = lowerAppKey;
            this.appKey = appKey;
            this.config = config;
        }

        @Override
        public void runTask() {
            ReportManager rm = owner.owner;
            if (Sdk.getInstance().getConfig() != null) {
                new CreateSessionTask(rm, owner.context, appKey, new ServiceRequest("session"),
                        ReportManager.getInstallId(rm), lowerAppKey, config, owner.callback).run();
            }
            ReportManager.notifyInit(rm);
        }
    }

    static final class SendReportsTask extends BaseTask
    {
        final ReportManager owner;
        private String sessionId;
        final Context context;

        SendReportsTask(ReportManager owner, String sessionId, Context context, String appId, List items, List pending, Runnable onDone)
        {
            this.owner = owner;
            this.sessionId = sessionId;
            this.context = context;
            this.appId = appId;
            this.items = items;
            this.pending = pending;
            this.onDone = onDone;
        }

        private String appId;
        private List items;
        final List pending;
        final Runnable onDone;

        @Override
        public final void run()
        {
            if (Sdk.getInstance().isSendEnabled(this.sessionId, ReportManager.getAllowedIds(this.owner)))
            {
                ReportManager.sendItems(this.owner, this.context, this.appId, this.sessionId, this.items, new ReportsSentTask(this));
            }
            else
            {
                JSONObject sessionJson = new JSONObject();
                ReportManager.putSessionJson(this.owner, this.sessionId, sessionJson);
                ReportManager.getSessionJson(this.owner).put(this.sessionId, sessionJson);
                TaskExecutor.schedule(new WaitedReportsTask(this), Sdk.getInstance().getTimeout());
            }
        }
    }

    static final class ReportsSentTask extends BaseTask
    {
        final SendReportsTask owner;

        ReportsSentTask(SendReportsTask owner)
        {
            this.owner = owner;
        }

        @Override
        public final void run()
        {
            if (ReportManager.hasSession(owner.owner))
            {
                TaskExecutor.schedule(new NextReportsTask(this), Sdk.getInstance().getTimeout());
            }
        }
    }

    static final class NextReportsTask extends BaseTask
    {
        private ReportsSentTask owner;

        NextReportsTask(ReportsSentTask owner)
        {
            this.owner = owner;
        }

        @Override
        public final void run()
        {
            ReportManager.processItems(owner.owner.owner, owner.owner.context, owner.owner.pending, owner.owner.onDone);
        }
    }

    static final class WaitedReportsTask extends BaseTask
    {
        private SendReportsTask owner;

        WaitedReportsTask(SendReportsTask owner)
        {
            this.owner = owner;
        }

        @Override
        public final void run()
        {
            ReportManager.processItems(owner.owner, owner.context, owner.pending, owner.onDone);
        }
    }

    static final class StartTask extends BaseTask
    {
        final ReportManager owner;
        private Context context;

        StartTask(ReportManager owner, Context context)
        {
            this.owner = owner;
            this.context = context;
        }

        @Override
        public final void run()
        {
            ReportManager.setUserId(owner, Sdk.getInstance().getUserId());
            ReportManager.loadSession(owner, context, AppInfo.getKey(), new SessionLoadedTask(this));
            Sdk.getInstance().addAction(new UserChangeAction(this));
        }
    }

    static final class SessionLoadedTask extends BaseTask
    {
        private StartTask owner;

        SessionLoadedTask(StartTask owner)
        {
            this.owner = owner;
        }

        @Override
        public final void run()
        {
            if (ReportManager.hasSession(owner.owner))
            {
                ReportManager.startSession(owner.owner);
            }
        }
    }

    static final class UserChangeAction implements Action
    {
        private static int counter;
        private static char gridSize = '\u0005';
        private static int counterNext = 1;
        private static char[] grid = {};
        private StartTask owner;

        UserChangeAction(StartTask owner)
        {
            this.owner = owner;
        }

        @Override
        public final void run()
        {
            int step = counter + 21;
            counterNext = step % 128;
            int parity = step % 2;
            ReportManager.setUserId(owner.owner, Sdk.getInstance().getUserId());
            String tag = decode(16 - Color.red(0), (byte) (TextUtils.indexOf("", '0') + 77),
                    "").intern();
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            float otherFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Logger.debug(tag, decode((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 32,
                    (byte) ((otherFraction > 0.0F ? 1 : otherFraction == 0.0F ? 0 : -1) + 2),
                    "")
                    .intern());
            ReportManager.closeSession(owner.owner);
            int nextStep = counter + 11;
            counterNext = nextStep % 128;
            if ((nextStep % 2 != 0 ? 1 : 0) != 0)
            {
                return;
            }
            try
            {
                int length = ((Object[]) null).length;
                return;
            }
            catch (Throwable e)
            {
                throw e;
            }
        }

        // Decodes an obfuscated string by substituting character pairs through a square grid.
        private static String decode(int length, byte shift, String encoded)
        {
            if (encoded.isEmpty()) return "";
            char[] encodedChars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            String result;
            synchronized (PairDecodeState.lock)
            {
                char[] table = grid;
                char size = UserChangeAction.gridSize;
                char[] decoded = new char[length];
                if (length % 2 != 0)
                {
                    length--;
                    decoded[length] = (char) (encodedChars[length] - shift);
                }
                if (length > 1)
                {
                    PairDecodeState.index = 0;
                    while (PairDecodeState.index < length)
                    {
                        PairDecodeState.first = encodedChars[PairDecodeState.index];
                        PairDecodeState.second = encodedChars[PairDecodeState.index + 1];
                        if (PairDecodeState.first == PairDecodeState.second)
                        {
                            decoded[PairDecodeState.index] = (char) (PairDecodeState.first - shift);
                            decoded[PairDecodeState.index + 1] = (char) (PairDecodeState.second - shift);
                        }
                        else
                        {
                            PairDecodeState.firstRow = PairDecodeState.first / size;
                            PairDecodeState.firstColumn = PairDecodeState.first % size;
                            PairDecodeState.secondRow = PairDecodeState.second / size;
                            PairDecodeState.secondColumn = PairDecodeState.second % size;
                            if (PairDecodeState.firstColumn == PairDecodeState.secondColumn)
                            {
                                PairDecodeState.firstRow = (PairDecodeState.firstRow + size - 1) % size;
                                PairDecodeState.secondRow = (PairDecodeState.secondRow + size - 1) % size;
                                int firstPosition = PairDecodeState.firstRow * size + PairDecodeState.firstColumn;
                                int secondPosition = PairDecodeState.secondRow * size + PairDecodeState.secondColumn;
                                decoded[PairDecodeState.index] = table[firstPosition];
                                decoded[PairDecodeState.index + 1] = table[secondPosition];
                            }
                            else if (PairDecodeState.firstRow == PairDecodeState.secondRow)
                            {
                                PairDecodeState.firstColumn = (PairDecodeState.firstColumn + size - 1) % size;
                                PairDecodeState.secondColumn = (PairDecodeState.secondColumn + size - 1) % size;
                                int firstPosition = PairDecodeState.firstRow * size + PairDecodeState.firstColumn;
                                int secondPosition = PairDecodeState.secondRow * size + PairDecodeState.secondColumn;
                                decoded[PairDecodeState.index] = table[firstPosition];
                                decoded[PairDecodeState.index + 1] = table[secondPosition];
                            }
                            else
                            {
                                int firstPosition = PairDecodeState.firstRow * size + PairDecodeState.secondColumn;
                                int secondPosition = PairDecodeState.secondRow * size + PairDecodeState.firstColumn;
                                decoded[PairDecodeState.index] = table[firstPosition];
                                decoded[PairDecodeState.index + 1] = table[secondPosition];
                            }
                        }
                        PairDecodeState.index += 2;
                    }
                }
                result = new String(decoded);
            }
            return result;
        }
    }

    static final class ClearListenerTask extends BaseTask
    {
        private ReportManager owner;

        ClearListenerTask(ReportManager owner)
        {
            this.owner = owner;
        }

        @Override
        public final void run()
        {
            ReportManager.setListener(owner, null);
        }
    }
}
