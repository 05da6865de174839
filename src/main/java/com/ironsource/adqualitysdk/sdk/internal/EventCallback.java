package com.ironsource.adqualitysdk.sdk.internal;

// Hears an analytics event's name.
interface EventCallback {
    void onEvent(String eventName);
}
