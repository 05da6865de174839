package com.ironsource.adqualitysdk.sdk.internal;

final class RegistryPutTask extends BaseTask {

    private CallbackRegistry register;
    private String key;
    private CallbackRegistry.RegistryCallback cb;

    RegistryPutTask(CallbackRegistry register, String key, CallbackRegistry.RegistryCallback cb) {
        this.register = register;
        this.key = key;
        this.cb = cb;
    }

    @Override
    public void runTask() {
        synchronized (register) {
            CallbackRegistry.getCallbacks(register).put(key, this.cb);
        }
    }
}
