package com.ironsource.adqualitysdk.sdk.internal;

// A record sent in a batch; its id is its key in the store.
interface EventRecord {
    String getId();
}
