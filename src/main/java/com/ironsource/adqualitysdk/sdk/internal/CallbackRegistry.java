package com.ironsource.adqualitysdk.sdk.internal;

import java.util.HashMap;
import java.util.Map;

// Callbacks by key; a registration is put on the SDK thread.
final class CallbackRegistry {

    private final Map<String, RegistryCallback> callbacks = new HashMap<>();

    static Map<String, RegistryCallback> getCallbacks(CallbackRegistry registry) {
        return registry.callbacks;
    }

    void register(String key, RegistryCallback callback) {
        TaskExecutor.execute(new RegistryPutTask(this, key, callback));
    }

    // Calls the callback registered under the key, if there is one.
    void call(String key, Object data) {
        RegistryCallback callback;
        synchronized (this) {
            callback = callbacks.get(key);
        }
        if (callback != null) {
            callback.onCallback(data);
        }
    }

    interface RegistryCallback {
        void onCallback(Object data);
    }
}
