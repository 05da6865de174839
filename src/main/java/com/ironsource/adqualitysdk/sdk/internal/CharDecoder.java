package com.ironsource.adqualitysdk.sdk.internal;

// Shared state of the decoders that lock on it.
final class CharDecoder {
    static final Object lock = new Object();
    static int position;
}
