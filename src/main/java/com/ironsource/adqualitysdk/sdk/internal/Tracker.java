package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

// Sends this device's tracking and report data through the gateway. As an action (run on a user
// change) it tells the server the device's new user.
final class Tracker implements Action {

    private static final String TAG = "Tracker";
    private final HttpSender gateway;
    private final String deviceId;

    Tracker(Context context, HttpSender gateway, String deviceId) {
        this.gateway = gateway;
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        JSONObject body = new JSONObject();
        try {
            body.put("user", Sdk.getInstance().getUserId());
        } catch (JSONException e) {
            Logger.error(TAG, "user not written", e);
        }
        Throwable error = send("user", body);
        if (error != null) {
            Logger.error(TAG, "user not sent", error);
        }
    }

    // Sends the body, with this device's id, to the endpoint. Gives null when the server took it
    // (2xx), else what went wrong.
    Throwable send(String endpoint, JSONObject body) {
        final Throwable[] error = new Throwable[1];
        try {
            body.put("device", deviceId);
        } catch (JSONException e) {
            return e;
        }
        gateway.send(gateway.buildUrl(endpoint), body, new HttpCallback() {
            @Override
            public void onResponse(HttpResult result) {
                int status = result.getResponse().getStatusCode();
                if (status / 100 != 2) {
                    error[0] = new IOException("status " + status);
                }
            }

            @Override
            public void onFailure(HttpResult result, String message) {
                error[0] = result.getError();
            }
        });
        return error[0];
    }
}
