package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import java.util.Collection;
import java.util.concurrent.Executor;

// SKELETON: filled by its area's helper.
final class Sdk {
    static Sdk getInstance() { return null; }
    void init(Context context, HttpSender gateway, InfoProvider device, InitCallback callback, Executor executor) { }
    void register(Action action) { }
    void addAction(Action action) { }
    String getUserId() { return null; }
    long getTimeout() { return 0L; }
    boolean isSendEnabled(String sessionId, Collection<String> allowedIds) { return false; }

    abstract static class InitCallback {
        public abstract void onNoNetwork();
        public abstract void onInitTimeout();
    }
}
