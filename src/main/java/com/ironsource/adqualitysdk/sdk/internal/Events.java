package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import org.json.JSONObject;

// SKELETON: filled by its area's helper.
final class Events {
    static void send(Context context, String type, JSONObject event) { }
}
