package com.ironsource.adqualitysdk.sdk.internal;

final class Clock {

    private Clock() {
    }

    // The current time in milliseconds.
    static long now() {
        return System.currentTimeMillis();
    }
}
