package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;
import java.util.List;

final class HttpResponseHandler implements HttpCallback {
    private static boolean decodeFromChars = true;
    private static char[] keyTable = {};
    private static boolean decodeFromBytes = true;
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
        int status = response.getResponse().getStatusCode();
        String body = response.getResponse().getBody();
        boolean success = false;

        // Handle successful response.
        if (status >= 200 && status <= 299) {
            success = true;

            // Log the dispatched events.
            String tag = decryptString((ViewConfiguration.getPressedStateDuration() >> 16) + 127, null, null,
                    "").intern();
            long cpuTime = android.os.Process.getElapsedCpuTime();
            Logger.logError(tag,
                    decryptString((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 126, null, null, "").intern(),
                    owner.array);
        } else if (status == 403) {
            // Notify all pending callbacks on 403 failure.
            synchronized (owner.owner) {
                for (KeyValueStore.DoneCallback callback
                        : (List<KeyValueStore.DoneCallback>) EventController.getPendingCallbacks(owner.owner)) {
                    TaskExecutor.enqueue(new DoneNotifyTask(callback));
                }
            }
        } else {
            // Log any other response.
            Logger.logInfo(decryptString((ViewConfiguration.getWindowTouchSlop() >> 8) + 127, null, null, "").intern(),
                    decryptString(128 + TextUtils.indexOf("", '0', 0, 0), null, null, "").intern() +
                            status + decryptString(KeyEvent.normalizeMetaState(0) + 127, null, null, "").intern() + body);
        }

        if (success) {
            // Remove the sent records from the cache.
            for (EventRecord record : (List<EventRecord>) owner.list) {
                EventController.getCache(owner.owner).remove(record.getId());
            }
            // Forward the response to the callback.
            TaskExecutor.enqueue(new ResponseNotifyTask(this, response));
        } else {
            // Forward a failure with status and body to the callback.
            TaskExecutor.enqueue(new ErrorStatusTask(this, response, status, body));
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

    private static int tableOffset = 295;

    private static String decryptString(int offset, String chars, int[] inputArray, String bytes)
            throws UnsupportedEncodingException {
        if (bytes.isEmpty()) return "";
        byte[] byteArray = (bytes != null ? bytes.getBytes("") : null);
        char[] charArray = (chars != null ? chars.toCharArray() : null);
        String result;
        synchronized (CipherDecoder.lock) {
            // mapping table
            final char[] table = keyTable;
            final int base = tableOffset;
            if (decodeFromBytes) {
                char[] out = new char[CipherDecoder.length = byteArray.length];
                CipherDecoder.index = 0;
                // read the input back to front through the table
                while (CipherDecoder.index < CipherDecoder.length) {
                    out[CipherDecoder.index] = (char) (table[byteArray[CipherDecoder.length - 1 - CipherDecoder.index] + offset] - base);
                    ++CipherDecoder.index;
                }
                return new String(out);
            }
            if (decodeFromChars) {
                char[] out = new char[CipherDecoder.length = charArray.length];
                CipherDecoder.index = 0;
                // read the input back to front through the table
                while (CipherDecoder.index < CipherDecoder.length) {
                    out[CipherDecoder.index] = (char) (table[charArray[CipherDecoder.length - 1 - CipherDecoder.index] - offset] - base);
                    ++CipherDecoder.index;
                }
                return new String(out);
            }
            char[] out = new char[CipherDecoder.length = inputArray.length];
            CipherDecoder.index = 0;
            // read the input back to front through the table
            while (CipherDecoder.index < CipherDecoder.length) {
                out[CipherDecoder.index] = (char) (table[inputArray[CipherDecoder.length - 1 - CipherDecoder.index] - offset] - base);
                ++CipherDecoder.index;
            }
            result = new String(out);
        }
        return result;
    }
}
