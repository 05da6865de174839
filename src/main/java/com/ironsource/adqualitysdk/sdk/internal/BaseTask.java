package com.ironsource.adqualitysdk.sdk.internal;

// A unit of SDK work. Subclasses write their body as run(), runTask() or execute();
// run() reaches the other two, and a throw from the body goes to onError.
abstract class BaseTask implements Runnable {

    @Override
    public void run() {
        try {
            runTask();
        } catch (Throwable error) {
            onError(error);
        }
    }

    public void runTask() throws Exception {
        execute();
    }

    public void execute() throws Exception {
    }

    public void onError(Throwable error) {
        Logger.error(getClass().getSimpleName(), "task failed", error);
    }
}
