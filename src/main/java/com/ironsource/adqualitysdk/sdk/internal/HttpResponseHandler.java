package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;
import java.util.List;

final class HttpResponseHandler implements HttpCallback {
    private static boolean flagA = true;
    private static char[] keyTable = {};
    private static boolean flagB = true;
    final EventBatchListener owner;

    // Constructs a new HttpResponseHandler with reference to its owner.
    HttpResponseHandler(EventBatchListener listener) {
        owner = listener;
    }

    /**
     * Handles HTTP response upon completion.
     * On a 2xx status removes the sent records from the cache and forwards
     * the response; otherwise forwards a failure with status and body.
     *
     * @param response Contains response data and raw response.
     * @throws UnsupportedEncodingException If a log string fails to decode.
     */
    @Override
    public final void onResponse(final HttpResult response) throws UnsupportedEncodingException {
        // Evaluate response status.
        int sc = response.getResponse().getStatusCode();
        String rb = response.getResponse().getBody();
        boolean success = false;

        // Handle successful response.
        if (sc >= 200 && sc <= 299) {
            success = true;

            // Log the dispatched events.
            String tag = decryptString((ViewConfiguration.getPressedStateDuration() >> 16) + 127, null, null,
                    "").intern();
            long cpuTime = android.os.Process.getElapsedCpuTime();
            Logger.logError(tag,
                    decryptString((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 126, null, null, "").intern(),
                    owner.array);
        } else if (sc == 403) {
            // Notify all pending callbacks on 403 failure.
            synchronized (owner.owner) {
                for (KeyValueStore.DoneCallback cb
                        : (List<KeyValueStore.DoneCallback>) EventController.getPendingCallbacks(owner.owner)) {
                    TaskExecutor.enqueue(new DoneNotifyTask(cb));
                }
            }
        } else {
            // Log any other response.
            Logger.logInfo(decryptString((ViewConfiguration.getWindowTouchSlop() >> 8) + 127, null, null, "").intern(),
                    decryptString(128 + TextUtils.indexOf("", '0', 0, 0), null, null, "").intern() +
                            sc + decryptString(KeyEvent.normalizeMetaState(0) + 127, null, null, "").intern() + rb);
        }

        if (success) {
            // Remove the sent records from the cache.
            for (EventRecord recs : (List<EventRecord>) owner.list) {
                EventController.getCache(owner.owner).remove(recs.getId());
            }
            // Forward the response to the callback.
            TaskExecutor.enqueue(new ResponseNotifyTask(this, response));
        } else {
            // Forward a failure with status and body to the callback.
            TaskExecutor.enqueue(new ErrorStatusTask(this, response, sc, rb));
        }
    }

    /**
     * Handles failed HTTP requests.
     * Enqueues async task to notify the callback of a failed delivery.
     *
     * @param response Contains response data and raw response.
     * @param message  Describes the error or failure.
     */
    @Override
    public final void onFailure(final HttpResult response, final String message) {
        TaskExecutor.enqueue(new SendMessageTask(this, response, message));
    }

    private static int keyLength = 295;

    private static String decryptString(int offset, String chars, int[] inputArray, String bytes)
            throws UnsupportedEncodingException {
        if (bytes.isEmpty()) return "";
        byte[] byteArray = (bytes != null ? bytes.getBytes("") : null);
        char[] charArray = (chars != null ? chars.toCharArray() : null);
        String local_string;
        synchronized (CipherDecoder.lock) {
            // mapping table
            final char[] keys = keyTable;
            final int keylength = keyLength;
            if (flagB) {
                char[] out = new char[CipherDecoder.length = byteArray.length];
                CipherDecoder.index = 0;
                // read the input back to front through the table
                while (CipherDecoder.index < CipherDecoder.length) {
                    out[CipherDecoder.index] = (char) (keys[byteArray[CipherDecoder.length - 1 - CipherDecoder.index] + offset] - keylength);
                    ++CipherDecoder.index;
                }
                return new String(out);
            }
            if (flagA) {
                char[] out = new char[CipherDecoder.length = charArray.length];
                CipherDecoder.index = 0;
                // read the input back to front through the table
                while (CipherDecoder.index < CipherDecoder.length) {
                    out[CipherDecoder.index] = (char) (keys[charArray[CipherDecoder.length - 1 - CipherDecoder.index] - offset] - keylength);
                    ++CipherDecoder.index;
                }
                return new String(out);
            }
            char[] out = new char[CipherDecoder.length = inputArray.length];
            CipherDecoder.index = 0;
            // read the input back to front through the table
            while (CipherDecoder.index < CipherDecoder.length) {
                out[CipherDecoder.index] = (char) (keys[inputArray[CipherDecoder.length - 1 - CipherDecoder.index] - offset] - keylength);
                ++CipherDecoder.index;
            }
            local_string = new String(out);
        }
        return local_string;
    }
}
