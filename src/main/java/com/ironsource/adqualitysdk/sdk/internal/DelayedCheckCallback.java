package com.ironsource.adqualitysdk.sdk.internal;

final class DelayedCheckCallback implements RequestManager.CountCallback {

    // Outer class instance.
    final EventController owner;

    // Whether immediate dispatch is forced.
    private boolean forceImmediate;

    /**
     * Creates a new instance and stores outer reference and force flag.
     *
     * @param controller Outer EventController.
     * @param immediate  Whether to force immediate start.
     */
    DelayedCheckCallback(EventController controller, boolean immediate) {
        owner = controller;
        forceImmediate = immediate;
    }

    /**
     * Callback invoked with a count.
     * Schedules the delayed start task, without delay when the controller
     * reports the count as ready or the force flag is set.
     *
     * @param count Count reported to this callback.
     */
    @Override
    public final void onCount(int count) {
        EventController.getHandler(owner).removeCallbacksAndMessages(null);
        long delay = 0L;
        // If the count is not ready yet and force flag is not set,
        // apply configured delay interval.
        if (!EventController.isReady(owner, count) && !forceImmediate) {
            delay = EventController.getDelayMs(owner);
        }
        EventController.getHandler(owner).postDelayed(new DelayedStartTask(this), delay);
    }
}
