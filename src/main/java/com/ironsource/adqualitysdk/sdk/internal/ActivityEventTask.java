package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONObject;

final class ActivityEventTask extends BaseTask {
    // Owning listener instance.
    private ActivityLifecycleListener owner;
    // Activity associated with this task.
    private Activity activity;

    /**
     * Constructor.
     *
     * @param listener The lifecycle listener that created this task.
     * @param act      The activity to track with this event.
     */
    ActivityEventTask(ActivityLifecycleListener listener, Activity act) {
        owner = listener;
        activity = act;
    }

    /**
     * Sends an analytics event and tracks the activity metadata
     * via the controller.
     */
    @Override
    public final void execute() {
        // Send analytics event for the activity.
        EventController.getAnalytics(owner.owner)
                .onEvent(decryptString("", TextUtils.indexOf("", '0', 0, 0) + 11).intern());

        // Build metadata for the activity and track event in controller.
        JSONObject activityInfo = ActivityLifecycleListener.buildActivityInfo(activity);
        owner.owner.trackEvent(decryptString("", TextUtils.lastIndexOf("", '0', 0, 0) + 11).intern(),
                activityInfo);
    }

    private static char keyA = '\u4dcd';
    private static char keyB = '\u39df';
    private static char keyC = '\u4320';
    private static char keyD = '\u2b43';

    private static String decryptString(String in, int length) {
        if (in.isEmpty()) return "";
        char[] out, inArr = (in != null ? in.toCharArray() : null);
        synchronized (CharDecoder.lock) {
            out = new char[inArr.length];
            CharDecoder.position = 0;
            char input0, input1;
            // Round constants of the TEA-style block decipher
            int sum;
            final int DELTA = 40503;
            final int ROUNDS = 16;
            // Decipher the input two chars at a time
            while (CharDecoder.position < inArr.length) {
                input0 = inArr[CharDecoder.position];
                input1 = inArr[CharDecoder.position + 1];
                // Initialize the sum
                sum = 58224;
                for (int round = 0; round < ROUNDS; ++round) {
                    input1 -= ((input0 + sum) ^ ((input0 << 4) + keyB) ^ ((input0 >>> 5) + keyA));
                    input0 -= ((input1 + sum) ^ ((input1 << 4) + keyC) ^ ((input1 >>> 5) + keyD));
                    sum -= DELTA;
                }
                out[CharDecoder.position] = input0;
                out[CharDecoder.position + 1] = input1;
                // next index pair
                CharDecoder.position += 2;
            }
            return new String(out, 0, length);
        }
    }
}
