/*
 * Saves one request item as JSON in the manager's key-value store, then runs an optional follow-up
 * task. The write happens only while a stored count is within the manager's limit. The static
 * decode helper shares ShiftCipher's static fields, so it locks on ShiftCipher.lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.json.JSONException;

final class PersistTask extends BaseTask {
    private static int flowCounter = 1;
    /**
     * Subtracted from every shifted char in decode, so a char is changed by shift minus this
     * value.
     */
    private static int charOffset = 93;
    private static int flowIndex;
    private RequestManager owner;
    private RequestItem requestItem;
    /**
     * Optional task, which may be null, passed to TaskExecutor after the store step.
     */
    private BaseTask nextTask;

    PersistTask(RequestManager owner, RequestItem requestItem, BaseTask nextTask) {
        this.owner = owner;
        this.requestItem = requestItem;
        this.nextTask = nextTask;
    }

    // Decodes an obfuscated string: shifts each char, then optionally rotates and reverses.
    private static String decode(int length, String encoded, boolean reverse, int rotation, int shift) {
        if (encoded.isEmpty()) return "";
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        // ShiftCipher.index, current and rotation are shared statics, so the whole pass holds the
        // lock to stop concurrent decodes from overwriting each other's position.
        synchronized (ShiftCipher.lock) {
            // Only the first length chars of the input are read, so length must not exceed the
            // input's length.
            char[] decoded = new char[length];
            ShiftCipher.index = 0;
            while (ShiftCipher.index < length) {
                ShiftCipher.current = chars[ShiftCipher.index];
                // Example: a char with code 100 and a shift of 135 becomes 100 + 135 - 93 = 142.
                decoded[ShiftCipher.index] = (char) (ShiftCipher.current + shift);
                decoded[ShiftCipher.index] = (char) (decoded[ShiftCipher.index] - charOffset);
                ShiftCipher.index++;
            }
            if (rotation > 0) {
                ShiftCipher.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                // This is a left rotation by rotation places, which must not exceed length: for
                // length 5 and rotation 2, "abcde" becomes "cdeab".
                System.arraycopy(copy, 0, decoded, length - ShiftCipher.rotation, ShiftCipher.rotation);
                System.arraycopy(copy, ShiftCipher.rotation, decoded, 0, length - ShiftCipher.rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                ShiftCipher.index = 0;
                while (ShiftCipher.index < length) {
                    // Reverses the result by copying from the end of the array.
                    reversed[ShiftCipher.index] = decoded[(length - ShiftCipher.index) - 1];
                    ShiftCipher.index++;
                }
                decoded = reversed;
            }
            return new String(decoded);
        }
    }

    @Override
    public final void run() {
        int i = flowIndex + 27;
        flowCounter = i % 128;
        int i1 = i % 2;
        // The write branch runs only while the int stored under this prefixed key is at or below
        // getMaxCount, which is 10000. Otherwise the method goes straight to the follow-up task.
        if (RequestManager.getStore(this.owner).getInt(RequestManager.getPrefixedKey(this.owner, decode(((android.os.Process.getThreadPriority(0) + 20) >> 6) + 1, "", false, 1 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), 135 - View.combineMeasuredStates(0, 0)).intern())) <= RequestManager.getMaxCount(this.owner)) {
            String key = RequestManager.getKey(this.owner, this.requestItem);
            // An item without a usable key is reported and dropped. This return also skips
            // nextTask.
            if (TextUtils.isEmpty(key)) {
                Logger.report(RequestManager.getTag(this.owner), decode((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 12, "", true, View.MeasureSpec.makeMeasureSpec(0, 0) + 7, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 192).intern(), decode(Color.rgb(0, 0, 0) + 16777261, "", true, 25 - Color.blue(0), (byte) KeyEvent.getModifierMetaStateMask() + 183).intern(), true);
                return;
            }
            String json;
            try {
                json = this.requestItem.toJson().toString();
            } catch (JSONException e) {
                return;
            }
            int i2 = flowCounter + 75;
            flowIndex = i2 % 128;
            int i3 = i2 % 2;
            String tag = RequestManager.getTag(this.owner);
            float length = PointF.length(0.0f, 0.0f);
            String event = decode(12 - (length > 0.0f ? 1 : (length == 0.0f ? 0 : -1)), "", true, 6 - (byte) KeyEvent.getModifierMetaStateMask(), 192 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern();
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            // The JSON is sent to the log with the manager's tag before it is stored.
            Logger.send(tag, event, decode(15 - KeyEvent.getDeadChar(0, 0), "", true, 2 - (ViewConfiguration.getScrollDefaultDelay() >> 16), (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1)) + 185).intern(), json, true);
            // put replaces any earlier entry under the same key, and the count is refreshed only
            // after the write.
            RequestManager.getStore(this.owner).put(key, json);
            RequestListTask.updateCount(this.owner);
        }
        // The follow-up task is reached after a successful save or after the limit check fails,
        // but not after either early return.
        if (nextTask != null) {
            int i6 = flowCounter + 7;
            flowIndex = i6 % 128;
            int i7 = i6 % 2;
            TaskExecutor.execute(nextTask);
        }
    }
}
