package com.ironsource.adqualitysdk.sdk.internal;

// Something the Sdk runs on a user change.
interface Action {
    void run();
}
