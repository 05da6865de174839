/*
 * Hands an already built list of request items to the callback held by the owning RequestListTask.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

final class ListResultTask extends BaseTask {
    private RequestListTask owner;
    private List items;

    ListResultTask(RequestListTask owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        this.owner.callback.onList(this.items);
    }
}
