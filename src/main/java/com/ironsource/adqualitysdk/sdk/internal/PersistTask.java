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
    private static int charOffset = 93;
    private static int flowIndex;
    private RequestManager owner;
    private RequestItem requestItem;
    private BaseTask nextTask;

    PersistTask(RequestManager owner, RequestItem requestItem, BaseTask nextTask) {
        this.owner = owner;
        this.requestItem = requestItem;
        this.nextTask = nextTask;
    }

    // Decodes an obfuscated string: shifts each char, then optionally rotates and reverses.
    private static String decode(int length, String str, boolean reverse, int rotation, int shift) {
        if (str.isEmpty()) return "";
        char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
        synchronized (ShiftCipher.lock) {
            char[] cArr = new char[length];
            ShiftCipher.index = 0;
            while (ShiftCipher.index < length) {
                ShiftCipher.current = charArray[ShiftCipher.index];
                cArr[ShiftCipher.index] = (char) (ShiftCipher.current + shift);
                cArr[ShiftCipher.index] = (char) (cArr[ShiftCipher.index] - charOffset);
                ShiftCipher.index++;
            }
            char[] cArr2 = cArr;
            char[] cArr3 = cArr2;
            if (rotation > 0) {
                ShiftCipher.rotation = rotation;
                char[] cArr4 = new char[length];
                System.arraycopy(cArr2, 0, cArr4, 0, length);
                System.arraycopy(cArr4, 0, cArr3, length - ShiftCipher.rotation, ShiftCipher.rotation);
                System.arraycopy(cArr4, ShiftCipher.rotation, cArr2, 0, length - ShiftCipher.rotation);
            }
            if (reverse) {
                char[] cArr5 = new char[length];
                ShiftCipher.index = 0;
                while (ShiftCipher.index < length) {
                    cArr5[ShiftCipher.index] = cArr3[(length - ShiftCipher.index) - 1];
                    ShiftCipher.index++;
                }
                cArr3 = cArr5;
            }
            return new String(cArr3);
        }
    }

    @Override
    public final void run() {
        int i = flowIndex + 27;
        flowCounter = i % 128;
        int i1 = i % 2;
        if (RequestManager.getStore(this.owner).getInt(RequestManager.getPrefixedKey(this.owner, decode(((android.os.Process.getThreadPriority(0) + 20) >> 6) + 1, "", false, 1 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), 135 - View.combineMeasuredStates(0, 0)).intern())) <= RequestManager.getMaxCount(this.owner)) {
            String key = RequestManager.getKey(this.owner, this.requestItem);
            if (TextUtils.isEmpty(key)) {
                Logger.report(RequestManager.getTag(this.owner), decode((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 12, "", true, View.MeasureSpec.makeMeasureSpec(0, 0) + 7, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 192).intern(), decode(Color.rgb(0, 0, 0) + 16777261, "", true, 25 - Color.blue(0), (byte) KeyEvent.getModifierMetaStateMask() + 183).intern(), true);
                return;
            }
            String str;
            try {
                str = this.requestItem.toJson().toString();
            } catch (JSONException e) {
                return;
            }
            int i2 = flowCounter + 75;
            flowIndex = i2 % 128;
            int i3 = i2 % 2;
            String tag = RequestManager.getTag(this.owner);
            float length = PointF.length(0.0f, 0.0f);
            String event = decode(12 - (length > 0.0f ? 1 : (length == 0.0f ? 0 : -1)), "", true, 6 - (byte) KeyEvent.getModifierMetaStateMask(), 192 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern();
            int i4 = 15 - KeyEvent.getDeadChar(0, 0);
            int i5 = 2 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            Logger.send(tag, event, decode(i4, "", true, i5, (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1)) + 185).intern(), str, true);
            RequestManager.getStore(this.owner).put(key, str);
            RequestListTask.updateCount(this.owner);
        }
        BaseTask baseTask = this.nextTask;
        if (baseTask != null) {
            int i6 = flowCounter + 7;
            flowIndex = i6 % 128;
            int i7 = i6 % 2;
            TaskExecutor.execute(baseTask);
        }
    }
}
