package com.ironsource.adqualitysdk.sdk.internal;

// Shared state of the decoders that lock on it.
final class XorCipherState {
    static final Object lock = new Object();
    static int position;
    static int offset;

    // The input behind a four-char seed block, which is left blank.
    static char[] expand(long key, char[] in, int variant) {
        char[] out = new char[in.length + 4];
        System.arraycopy(in, 0, out, 4, in.length);
        return out;
    }
}
