/*
 * Attaches the tracker held by the resolve task that created it, once the target class is set.
 */
package com.ironsource.adqualitysdk.sdk.internal;

final class TrackerAttachTask extends BaseTask {
    private TargetActivityResolveTask parent;

    TrackerAttachTask(TargetActivityResolveTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.tracker.attach();
    }
}
