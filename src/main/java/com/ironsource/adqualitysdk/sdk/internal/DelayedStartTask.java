package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.util.TypedValue;

final class DelayedStartTask extends BaseTask {

    private static long cipherKey = -8269769314904331348L;

    // Outer callback instance.
    private DelayedCheckCallback parent;

    /**
     * Creates a new task for delayed start of event dispatcher.
     *
     * @param callback Callback which scheduled the start.
     */
    DelayedStartTask(DelayedCheckCallback callback) {
        parent = callback;
    }

    /**
     * Executes the scheduled start action.
     * Restarts the event controller; on failure logs it
     * and schedules the next attempt.
     */
    @Override
    public final void execute() {
        try {
            EventController.restart(parent.owner);
        } catch (Throwable e) {
            // Log unexpected failure and reschedule.
            String tag = decryptString("", TextUtils.getOffsetBefore("", 0)).intern();
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Logger.logError(tag,
                    decryptString("", fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1).intern(),
                    e);

            // Schedule next attempt
            EventController.scheduleNext(parent.owner);
        }
    }

    private static String decryptString(String in, int variant) {
        char[] inArr = (in != null ? in.toCharArray() : null);
        String result;
        synchronized (XorCipherState.lock) {
            char[] out = XorCipherState.expand(cipherKey, inArr, variant);
            // The first four chars are the seed block, the rest is xored with it
            XorCipherState.position = 4;
            while (XorCipherState.position < out.length) {
                XorCipherState.offset = XorCipherState.position - 4;
                out[XorCipherState.position] = (char) (int) (out[XorCipherState.position]
                        ^ out[XorCipherState.position % 4] ^ XorCipherState.offset * cipherKey);
                XorCipherState.position++;
            }
            result = new String(out, 4, out.length - 4);
        }
        return result;
    }
}
