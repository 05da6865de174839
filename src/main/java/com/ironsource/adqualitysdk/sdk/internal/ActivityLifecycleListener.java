package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.media.AudioTrack;
import android.util.TypedValue;

import org.json.JSONException;
import org.json.JSONObject;

final class ActivityLifecycleListener implements ActivityObserver {

    // Outer controller instance.
    final EventController owner;

    /**
     * Creates a new instance, storing outer controller reference.
     *
     * @param outer The owning EventController.
     */
    ActivityLifecycleListener(EventController outer) {
        owner = outer;
    }

    /**
     * Called when an activity resumes.
     * Dispatches a task to emit an activity event.
     *
     * @param current The activity that was resumed.
     */
    @Override
    public final void onActivityResumed(Activity current) {
        TaskExecutor.submit(new ActivityEventTask(this, current));
    }

    /**
     * Called when an activity pauses.
     * Dispatches a task to emit a pause event.
     *
     * @param current The activity that was paused.
     */
    @Override
    public final void onActivityPaused(Activity current) {
        TaskExecutor.submit(new ActivityPauseTask(this, current));
    }

    /**
     * Builds a JSON object describing the given activity.
     * Includes the activity class name.
     *
     * @param act The activity to describe.
     * @return JSON metadata about the activity.
     */
    static JSONObject buildActivityInfo(final Activity act) {
        JSONObject info = new JSONObject();
        try {
            float minVolume = AudioTrack.getMinVolume();
            info.put(decryptString("", (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 7).intern(),
                    act.getClass().getName());
        } catch (JSONException ex) {
            // Log failure to encode activity data.
            long cpuTime = android.os.Process.getElapsedCpuTime();
            String tag = decryptString("", 10 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1)).intern();
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Logger.logWarning(tag,
                    decryptString("", (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 26).intern());
        }
        return info;
    }

    private static char keyA = '\u6ed7';
    private static char keyB = '\uc00e';
    private static char keyC = '\u55f3';
    private static char keyD = '\ubfe6';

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
                    input1 -= ((input0 + sum) ^ ((input0 << 4) + keyA) ^ ((input0 >>> 5) + keyB));
                    input0 -= ((input1 + sum) ^ ((input1 << 4) + keyD) ^ ((input1 >>> 5) + keyC));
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
