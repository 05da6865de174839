package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import java.util.List;

import org.json.JSONObject;

// Turns what the WebView trackers track into the report manager's ad calls: tracked is an ad displayed,
// untracked an ad closed. It is also the trackers' (empty) lifecycle listener.
final class AdEventHandler extends LifecycleListener implements TrackerEnvironment {
    private final ReportManager reportManager;

    AdEventHandler(ReportManager reportManager) {
        this.reportManager = reportManager;
    }

    @Override
    public void onTracked(String containerId, List<View> views, JSONObject extras) {
        reportManager.adDisplayed(containerId, ISAdQualityAdType.INTERSTITIAL);
    }

    @Override
    public void onUntracked(String containerId) {
        reportManager.adClosed(containerId, ISAdQualityAdType.INTERSTITIAL);
    }
}
