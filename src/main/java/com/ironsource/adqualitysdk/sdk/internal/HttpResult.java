package com.ironsource.adqualitysdk.sdk.internal;

// The outcome of an HTTP send: the server's response, or the exception that stopped it.
final class HttpResult {
    private final HttpResponse response;
    private final Throwable error;

    HttpResult(HttpResponse response, Throwable error) {
        this.response = response;
        this.error = error;
    }

    HttpResponse getResponse() {
        return response;
    }

    // The exception that stopped the request, or null when the server answered.
    Throwable getError() {
        return error;
    }
}
