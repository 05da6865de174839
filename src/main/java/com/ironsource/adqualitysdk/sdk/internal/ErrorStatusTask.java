package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;
import android.view.ViewConfiguration;

final class ErrorStatusTask extends BaseTask {
    private static char keyA = '\u7a1f';
    private static char keyB = '\u5c4b';
    private static char keyC = '\uf789';
    private static char keyD = '\u1571';
    // Parent handler.
    private HttpResponseHandler owner;

    // HTTP response result.
    private HttpResult response;

    // HTTP response status and body.
    private int statusCode;
    private String body;

    /**
     * Constructs a new instance for processing a failed HTTP response.
     * Initializes reference to the parent handler and response details.
     *
     * @param handler    The handler that scheduled this task.
     * @param response   Contains the raw HTTP response data.
     * @param statusCode The HTTP status code.
     * @param body       The HTTP response body.
     */
    ErrorStatusTask(HttpResponseHandler handler, HttpResult response, int statusCode, String body) {
        this.owner = handler;
        this.response = response;
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * Executes the error handling task.
     * Notifies the callback of the failure with status code and body.
     */
    @Override
    public final void execute() {
        // Report failed response fields
        owner.owner.callback.onFailure(response, new StringBuilder()
                .append(decryptString("", View.MeasureSpec.getSize(0) + 51).intern())
                .append(statusCode)
                .append(decryptString("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1).intern())
                .append(body).toString());
    }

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
                    input1 -= ((input0 + sum) ^ ((input0 << 4) + keyA) ^ ((input0 >>> 5) + keyC));
                    input0 -= ((input1 + sum) ^ ((input1 << 4) + keyD) ^ ((input1 >>> 5) + keyB));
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
