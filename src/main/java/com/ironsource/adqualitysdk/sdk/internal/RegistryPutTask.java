/*
 * When run, stores a callback under a key in a CallbackRegistry's callback collection, holding the
 * registry's monitor during the put. The lock serializes this put with any other code that
 * synchronizes on the same registry object.
 */
package com.ironsource.adqualitysdk.sdk.internal;

final class RegistryPutTask extends BaseTask {

    private CallbackRegistry registry;
    private String key;
    private CallbackRegistry.RegistryCallback callback;

    RegistryPutTask(CallbackRegistry registry, String key, CallbackRegistry.RegistryCallback callback) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void runTask() {
        synchronized (registry) {
            CallbackRegistry.getCallbacks(registry).put(key, this.callback);
        }
    }
}
