package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.SocketTimeoutException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

// The server config that init loads, the user id, and the actions run on a user change.
final class Sdk {

    private static final String TAG = "Sdk";
    private static final long DEFAULT_TIMEOUT_MS = 10000;
    private static final Sdk instance = new Sdk();

    private volatile JSONObject config;
    private volatile String userId;
    private final List<Action> actions = new CopyOnWriteArrayList<>();

    static Sdk getInstance() {
        return instance;
    }

    // Loads the server config through the gateway, on the calling thread. No network or a refused
    // connection: onNoNetwork; a timeout: onInitTimeout (both told on the executor).
    void init(Context context, HttpSender gateway, InfoProvider device, final InitCallback callback,
            final Executor executor) {
        config = null;
        NetworkInfo network =
                ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onNoNetwork();
                }
            });
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("app", AppInfo.getAppKey());
        body.put("device", device.getDeviceId());
        gateway.send(gateway.buildUrl("config"), new JSONObject(body), new HttpCallback() {
            @Override
            public void onResponse(HttpResult result) {
                HttpResponse response = result.getResponse();
                if (response.getStatusCode() / 100 != 2) {
                    Logger.error(TAG, "config refused: " + response.getStatusCode());
                    return;
                }
                try {
                    config = new JSONObject(response.getBody());
                } catch (JSONException e) {
                    Logger.error(TAG, "config not read", e);
                }
            }

            @Override
            public void onFailure(HttpResult result, String message) {
                if (result.getError() instanceof SocketTimeoutException) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onInitTimeout();
                        }
                    });
                } else {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onNoNetwork();
                        }
                    });
                }
            }
        });
    }

    // Keeps an action run on each user change.
    void register(Action action) {
        addAction(action);
    }

    void addAction(Action action) {
        actions.add(action);
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    // A user change: the new id, then every registered action.
    void changeUserId(String userId) {
        this.userId = userId;
        for (Action action : actions) {
            action.run();
        }
    }

    String getUserId() {
        return userId;
    }

    // The loaded server config, null when none was loaded.
    JSONObject getConfig() {
        return config;
    }

    // The pause before sending goes on or is tried again, in ms: the config's "timeout".
    long getTimeout() {
        JSONObject loaded = config;
        return loaded == null ? DEFAULT_TIMEOUT_MS : loaded.optLong("timeout", DEFAULT_TIMEOUT_MS);
    }

    // Sending needs a loaded config whose "send" is on (the default); an allowed-id list that isn't
    // empty limits it to those sessions.
    boolean isSendEnabled(String sessionId, Collection<String> allowedIds) {
        JSONObject loaded = config;
        return loaded != null && loaded.optBoolean("send", true)
                && (allowedIds.isEmpty() || allowedIds.contains(sessionId));
    }

    abstract static class InitCallback {
        public abstract void onNoNetwork();
        public abstract void onInitTimeout();
    }
}
