/*
 * A fresh random UUID and the clock time make each event distinct; EventController builds both
 * single events and whole batches with it.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

// Builds an event's JSON (id, name, time, data) and hands it to a listener.
final class EventGenerator {

    private EventGenerator() {
    }

    static void generate(String name, JSONObject data, Listener listener) {
        JSONObject event = new JSONObject();
        try {
            event.put(RequestItem.ID, UUID.randomUUID().toString());
            event.put("name", name);
            event.put("time", Clock.now());
            event.put("data", data);
        } catch (JSONException e) {
            Logger.error("EventGenerator", name, e);
            // On a JSON error the listener is never called, so the event is dropped after logging.
            return;
        }
        listener.onEventGenerated(event);
    }

    interface Listener {
        void onEventGenerated(JSONObject event);
    }
}
