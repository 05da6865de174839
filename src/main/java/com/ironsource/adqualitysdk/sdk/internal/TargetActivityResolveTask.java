package com.ironsource.adqualitysdk.sdk.internal;

// Resolves the activity class named in the settings, sets it as the target and attaches; a name
// that doesn't resolve leaves the tracker detached.
final class TargetActivityResolveTask extends BaseTask {
    final WebViewActivityTracker tracker;

    TargetActivityResolveTask(WebViewActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        String name = WebViewActivityTracker.Settings.getActivityName(WebViewActivityTracker.settingsOf(tracker));
        try {
            WebViewActivityTracker.setTargetActivityClass(tracker, Class.forName(name));
        } catch (ClassNotFoundException e) {
            Logger.error("WebViewActivityTracker", "activity class not found: " + name);
            return;
        }
        new TrackerAttachTask(this).run();
    }
}
