package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import java.util.List;

import org.json.JSONObject;

// SKELETON: filled by its area's helper.
abstract class BaseTracker<V extends View, C> implements ViewProvider<V, C> {
    BaseTracker(TrackerEnvironment environment) { }
    abstract View getRootView(C container);
    abstract void collectViews(C container, List<V> out);
    abstract ViewProvider<V, C> getViewProvider();
    abstract ViewAnalyzer createAnalyzer();
    void applySettings(BaseSettings settings) { }
    void track(C container, String containerId) { }
    void untrack(C container) { }
    void trackWithExtras(JSONObject extras, C container, String containerId) { }

    static class BaseSettings {
        List exclusions;
        void setFilter(String filter) { }
        void setFilterList(List<String> filters) { }
        void setScanSubviews(boolean value) { }
        void setEnabled(boolean value) { }
        void setScanHidden(boolean value) { }
        void setFilteringEnabled(boolean value) { }
        void setRecursive(boolean value) { }
        void setIncludeDialogs(boolean value) { }
        void setWaitForLayout(boolean value) { }
        void setReportErrors(boolean value) { }
        void setDebug(boolean value) { }
        void setExclusions(List exclusions) { }
    }
}
