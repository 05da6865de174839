/*
 * Hands a count read by CountLoadTask to that task's callback, as a task of its own.
 */
package com.ironsource.adqualitysdk.sdk.internal;

final class CountResultTask extends BaseTask {
    private CountLoadTask owner;
    private int count;

    CountResultTask(CountLoadTask owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public final void run() {
        // Overrides run, so a throw from onCount bypasses BaseTask.onError.
        this.owner.callback.onCount(this.count);
    }
}
