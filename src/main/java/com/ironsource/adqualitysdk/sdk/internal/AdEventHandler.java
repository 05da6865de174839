package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import java.util.List;

import org.json.JSONObject;

// SKELETON: filled by its area's helper.
final class AdEventHandler implements TrackerEnvironment {
    AdEventHandler(ReportManager reportManager) { }
    @Override public void onTracked(String containerId, List<View> views, JSONObject extras) { }
    @Override public void onUntracked(String containerId) { }
}
