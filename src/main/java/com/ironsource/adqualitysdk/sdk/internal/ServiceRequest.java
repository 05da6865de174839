package com.ironsource.adqualitysdk.sdk.internal;

// Where on the server a session is sent.
final class ServiceRequest {
    private final String endpoint;

    ServiceRequest(String endpoint) {
        this.endpoint = endpoint;
    }

    String getEndpoint() {
        return endpoint;
    }
}
