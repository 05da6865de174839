package com.ironsource.adqualitysdk.sdk.internal;

final class SendMessageTask extends BaseTask {
    // Reference to the parent HTTP response handler.
    private HttpResponseHandler owner;

    // Result of the failed HTTP request.
    private HttpResult response;

    // Error message associated with the failure.
    private String message;

    /**
     * Constructs a new SendMessageTask to handle failed HTTP deliveries.
     *
     * @param handler The response handler that scheduled this task.
     * @param result  The result from the failed HTTP request.
     * @param text    The error message describing the failure.
     */
    SendMessageTask(HttpResponseHandler handler, HttpResult result, String text) {
        owner = handler;
        response = result;
        message = text;
    }

    /**
     * Executes the failure handling logic.
     * Notifies the callback of the failed HTTP response
     * and message.
     */
    @Override
    public final void execute() {
        owner.owner.callback.onFailure(response, message);
    }
}
