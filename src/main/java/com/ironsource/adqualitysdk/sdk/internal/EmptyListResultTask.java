/*
 * Answers a list request by giving the owning RequestListTask's callback a new empty list.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;

final class EmptyListResultTask extends BaseTask {
    private RequestListTask owner;

    EmptyListResultTask(RequestListTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.callback.onList(new ArrayList());
    }
}
