package com.ironsource.adqualitysdk.sdk.internal;

// Shared state of the decoders that lock on it.
final class StringCipher {
    static final Object lock = new Object();
    static int index;
    static int offset;

    // The input behind a four-char seed block, which is left blank.
    static char[] prepare(long key, char[] in, int seed) {
        return XorCipherState.expand(key, in, seed);
    }
}
