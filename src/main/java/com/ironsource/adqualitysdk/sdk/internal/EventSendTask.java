package com.ironsource.adqualitysdk.sdk.internal;

final class EventSendTask extends BaseTask {
    // Parent listener.
    private EventGeneratedListener owner;

    /**
     * Constructs a new task for sending generated events.
     *
     * @param listener The listener which generated this task.
     */
    EventSendTask(EventGeneratedListener listener) {
        owner = listener;
    }

    /**
     * Flushes pending events through the parent controller.
     */
    @Override
    public final void execute() {
        // Flush pending events.
        EventController.flushEvents(owner.owner);
    }
}
