package com.ironsource.adqualitysdk.sdk.internal;

// Shared state of the decoders that lock on it.
final class PairCipher {
    static final Object lock = new Object();
    static int index;
    static char first;
    static char second;
    static int firstRow;
    static int firstColumn;
    static int secondRow;
    static int secondColumn;
}
