package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

// One report session: its key (the session id), the app it reports for, the request it is sent with,
// and its reports (items) waiting to be sent.
final class Session {
    private final String key = UUID.randomUUID().toString();
    private final String appId;
    private final ServiceRequest request;
    final List<JSONObject> items = new ArrayList<>();
    boolean ended;
    boolean closed;

    Session(String appId, ServiceRequest request) {
        this.appId = appId;
        this.request = request;
    }

    String getName() {
        return "session " + key;
    }

    String getKey() {
        return key;
    }

    String getAppId() {
        return appId;
    }

    ServiceRequest getRequest() {
        return request;
    }

    // The server has it.
    void end() {
        ended = true;
    }

    // Released: nothing more is reported in it.
    void close() {
        closed = true;
    }
}
