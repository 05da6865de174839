package com.ironsource.adqualitysdk.sdk.internal;

import java.util.Map;

// SKELETON: filled by its area's helper.
final class CallbackRegistry {
    static Map<String, RegistryCallback> getCallbacks(CallbackRegistry registry) { return null; }
    interface RegistryCallback {
    }
}
