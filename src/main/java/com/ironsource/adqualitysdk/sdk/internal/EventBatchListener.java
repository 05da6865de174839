/*
 * Stores each generated event and posts it to the controller's endpoint, passing a response
 * handler that reads this listener's fields to finish the batch and notify the callback.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class EventBatchListener implements EventGenerator.Listener {
    final EventController owner;
    final JSONArray array;
    /**
     * Records whose ids HttpResponseHandler removes from the controller's cache after a 2xx
     * response; on that path array is only logged.
     */
    final List list;
    final HttpCallback callback;

    EventBatchListener(EventController controller, JSONArray events, List records, HttpCallback httpCallback) {
        owner = controller;
        array = events;
        list = records;
        callback = httpCallback;
    }

    @Override
    public void onEventGenerated(final JSONObject event) {
        // Save event.
        EventController.getEventStore(owner).record(event);
        // Send event.
        EventController.getSender(owner)
                .send(EventController.getUrlBuilder(owner)
                        .buildUrl(EventController.getEndpoint(owner)), event,
                        new HttpResponseHandler(this));
    }
}
