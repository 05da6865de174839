package com.ironsource.adqualitysdk.sdk.internal;

// Shared state of the decoders that lock on it.
final class DecodeState {
    static final Object lock = new Object();
    static int index;
    static char first;
    static char second;
    static int row1;
    static int col1;
    static int row2;
    static int col2;
}
