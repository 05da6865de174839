/*
 * Removes a delivered request's stored entry, using the same path-based key it was saved under,
 * then refreshes the stored count through RequestListTask.
 */
package com.ironsource.adqualitysdk.sdk.internal;

final class DeliverTask extends BaseTask {
    private RequestManager owner;
    private RequestItem request;

    DeliverTask(RequestManager owner, RequestItem request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        RequestManager.getStore(this.owner).remove(RequestManager.getKey(this.owner, this.request));
        RequestListTask.updateCount(this.owner);
    }
}
