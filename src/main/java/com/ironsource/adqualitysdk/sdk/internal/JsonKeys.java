package com.ironsource.adqualitysdk.sdk.internal;

final class JsonKeys {

    private JsonKeys() {
    }

    // Set in a tracking report when the container was already tracked.
    static final String ALREADY_ATTACHED = "already_attached";
}
