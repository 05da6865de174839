package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

final class SdkCore$4 extends BaseTask {

    private static int flowState;
    private static int flowSeed = 1;
    private static char[] encodedChars = {};
    private SdkCore core;
    private ISAdQualitySegment segment;

    SdkCore$4(SdkCore core, ISAdQualitySegment segment) {
        this.core = core;
        this.segment = segment;

    }

    @Override
    public final void runTask() {
        if (!SdkCore.isReady(core)) {
            Logger.debug(decode(new int[]{}, true, "").intern(),
                    decode(new int[]{}, true, "").intern());
            int step = flowSeed + 105;
            flowState = step % 128;
            if (step % 2 != 0) {
                try {
                    int unused = 7 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return;
        }
        if (SdkCore.getSegmentReporter(core) != null) {
            SdkCore.getSegmentReporter(core).report(segment);
        }
        int step = flowState + 27;
        flowSeed = step % 128;
        if ((step % 2 == 0 ? 68 : 39) != 68) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Rebuilds a string from the shared char table: offset, length, shift and rotation come from params.
    private static String decode(int[] params, boolean reverse, String mask) {
        if (params.length == 0) return "";
        try {
            byte[] bits = (byte[]) (mask != null ? mask.getBytes("") : mask);
            String result;
            synchronized (CipherState.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = SdkCore$4.encodedChars;
                char[] chars = new char[length];
                System.arraycopy(source, offset, chars, 0, length);
                if (bits != null) {
                    char[] decoded = new char[length];
                    char previous = '\0';

                    for (CipherState.index = 0; CipherState.index < length; ++CipherState.index) {
                        if (bits[CipherState.index] == 1) {
                            decoded[CipherState.index] = (char) ((chars[CipherState.index] << 1) + 1 - previous);
                        } else {
                            decoded[CipherState.index] = (char) ((chars[CipherState.index] << 1) - previous);
                        }

                        previous = decoded[CipherState.index];
                    }

                    chars = decoded;
                }

                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }

                if (reverse) {
                    char[] reversed = new char[length];
                    for (CipherState.index = 0; CipherState.index < length; ++CipherState.index) {
                        reversed[CipherState.index] = chars[length - CipherState.index - 1];
                    }

                    chars = reversed;
                }

                if (shift > 0) {
                    for (CipherState.index = 0; CipherState.index < length; ++CipherState.index) {
                        chars[CipherState.index] = (char) (chars[CipherState.index] - params[2]);
                    }
                }

                result = new String(chars);
            }
            return result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
