package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

class EventGeneratedListener implements EventGenerator.Listener {
    // Outer controller instance.
    final EventController owner;

    /**
     * Creates a new instance that delegates dispatch to the given controller.
     *
     * @param controller Controller responsible for dispatching events.
     */
    EventGeneratedListener(EventController controller) {
        owner = controller;
    }

    /**
     * Callback invoked when a new event is generated.
     * Records the event and dispatches it.
     *
     * @param event The generated event as a JSON object.
     */
    @Override
    public void onEventGenerated(final JSONObject event) {
        // Persist event.
        EventController.getEventStore(owner).record(event);

        // Dispatch event and provide a task to run afterwards.
        EventController.dispatchEvent(owner, event, new EventSendTask(this));
    }
}
