/*
 * Pauses the controller whenever an activity pauses and resumes it whenever one resumes, so event
 * work follows the app's foreground state.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

final class ForegroundListener extends LifecycleListener {
    private EventController owner;

    ForegroundListener(EventController controller) {
        owner = controller;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        EventController.resume(owner);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        owner.pause();
    }
}
