/*
 * An immutable holder that HttpSender fills; the body is read from the error stream when the
 * status is 400 or above.
 */
package com.ironsource.adqualitysdk.sdk.internal;

// A server's answer: its status and body.
final class HttpResponse {
    private final int statusCode;
    private final String body;

    HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    int getStatusCode() {
        return statusCode;
    }

    String getBody() {
        return body;
    }
}
