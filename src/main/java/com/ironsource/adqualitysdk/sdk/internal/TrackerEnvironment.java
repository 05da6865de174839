package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import java.util.List;

import org.json.JSONObject;

// What a tracker reports to: the views it tracks in a container, and when it stops.
interface TrackerEnvironment {
    void onTracked(String containerId, List<View> views, JSONObject extras);
    void onUntracked(String containerId);
}
