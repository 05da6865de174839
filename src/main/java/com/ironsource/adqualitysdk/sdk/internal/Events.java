package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

// Sends the SDK's events to the app.
final class Events {

    private Events() {
    }

    // A broadcast within the app whose action is the type; its extra of the same name is the event's JSON.
    static void send(Context context, String type, JSONObject event) {
        context.sendBroadcast(new Intent(type).setPackage(context.getPackageName()).putExtra(type, event.toString()));
    }
}
