package com.ironsource.adqualitysdk.sdk.internal;

// Work that FrameTaskScheduler runs on the main thread once a frame while it is registered.
interface ViewTask {
    void perform();
}
