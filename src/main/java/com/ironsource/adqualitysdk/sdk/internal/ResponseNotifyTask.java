package com.ironsource.adqualitysdk.sdk.internal;

import java.io.UnsupportedEncodingException;

final class ResponseNotifyTask extends BaseTask {
    // Reference to the HTTP response handler requesting this task.
    private HttpResponseHandler owner;

    // Result object representing the HTTP response.
    private HttpResult response;

    /**
     * Constructs a new task forwarding an HTTP result.
     *
     * @param handler The handler assigned to this task.
     * @param result  The HTTP result to be processed.
     */
    ResponseNotifyTask(HttpResponseHandler handler, HttpResult result) {
        owner = handler;
        response = result;
    }

    /**
     * Executes the task.
     * Notifies the callback that the HTTP response has been received.
     *
     * @throws UnsupportedEncodingException propagated from the callback.
     */
    @Override
    public final void execute() throws UnsupportedEncodingException {
        // Notify owner's callback of response.
        owner.owner.callback.onResponse(response);
    }
}
