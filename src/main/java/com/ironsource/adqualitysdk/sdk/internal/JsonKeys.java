package com.ironsource.adqualitysdk.sdk.internal;

// SKELETON: filled by its area's helper.
final class JsonKeys {
    static final String ALREADY_ATTACHED = "";
}
