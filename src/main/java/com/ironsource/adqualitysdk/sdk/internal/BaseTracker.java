/*
 * Records which containers had accepted views and tells a TrackerEnvironment when they are tracked
 * and untracked. track or trackWithExtras runs report, which needs enabled settings and a root
 * view, collects views through getViewProvider, keeps those the analyzer from createAnalyzer
 * accepts, and if any remain records the container with its id and calls onTracked; untrack
 * removes that record and calls onUntracked. Until applySettings gets a non-null value, report
 * returns at once.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

// Tracks the views of interest in a container (e.g. an activity) and reports them, and the end
// of their tracking, to its environment.
abstract class BaseTracker<V extends View, C> extends ViewProvider<V, C> {

    private final TrackerEnvironment environment;
    /**
     * Read once per report into a local, so one report uses one settings object throughout even if
     * applySettings runs meanwhile.
     */
    private BaseSettings settings;
    // The containers reported as tracked, with their ids.
    private final Map<C, String> tracked = new WeakHashMap<>();

    BaseTracker(TrackerEnvironment environment) {
        this.environment = environment;
    }

    /**
     * report uses this provider, not the tracker itself, for the root view and the views.
     */
    abstract ViewProvider<V, C> getViewProvider();

    /**
     * Called once per report, so each report filters with a fresh analyzer.
     */
    abstract ViewAnalyzer createAnalyzer();

    // Null clears the settings: nothing is tracked until new ones come.
    void applySettings(BaseSettings settings) {
        this.settings = settings;
    }

    /**
     * Same as trackWithExtras with an empty JSONObject as extras.
     */
    void track(C container, String containerId) {
        report(new JSONObject(), container, containerId);
    }

    void trackWithExtras(JSONObject extras, C container, String containerId) {
        report(extras, container, containerId);
    }

    /**
     * Removes under the map's lock and calls the environment outside it; a container never tracked
     * or already untracked gives no call.
     */
    void untrack(C container) {
        String containerId;
        synchronized (tracked) {
            containerId = tracked.remove(container);
        }
        // If a container is tracked as "a" and then as "b", the map holds "b" and one untrack
        // reports only "b".
        if (containerId != null) {
            environment.onUntracked(containerId);
        }
    }

    // Reports the container's accepted views, when it has content and some are found.
    private void report(JSONObject extras, C container, String containerId) {
        BaseSettings current = settings;
        ViewProvider<V, C> provider = getViewProvider();
        if (current == null || !current.enabled || provider.getRootView(container) == null) {
            return;
        }
        List<V> found = new ArrayList<>();
        provider.collectViews(container, found);
        ViewAnalyzer analyzer = createAnalyzer();
        List<View> views = new ArrayList<>();
        for (V view : found) {
            if (analyzer.accepts(view)) {
                views.add(view);
            }
        }
        // With no accepted views the container is not recorded, so a later untrack of it reports
        // nothing.
        if (views.isEmpty()) {
            return;
        }
        // Recorded before onTracked is called, so an untrack from within onTracked finds the id.
        synchronized (tracked) {
            tracked.put(container, containerId);
        }
        environment.onTracked(containerId, views, extras);
    }

    // Generic tracker settings; a tracker's own settings set them from its JSON.
    static class BaseSettings {
        String filter;
        List<String> filterList;
        boolean scanSubviews;
        /**
         * True by default, so a settings object built without setEnabled allows tracking; the
         * other fields start false or null.
         */
        boolean enabled = true;
        boolean scanHidden;
        boolean filteringEnabled;
        boolean recursive;
        boolean includeDialogs;
        boolean waitForLayout;
        boolean reportErrors;
        boolean debug;
        List exclusions;

        void setFilter(String filter) {
            this.filter = filter;
        }

        void setFilterList(List<String> filters) {
            this.filterList = filters;
        }

        void setScanSubviews(boolean value) {
            scanSubviews = value;
        }

        void setEnabled(boolean value) {
            enabled = value;
        }

        void setScanHidden(boolean value) {
            scanHidden = value;
        }

        void setFilteringEnabled(boolean value) {
            filteringEnabled = value;
        }

        void setRecursive(boolean value) {
            recursive = value;
        }

        void setIncludeDialogs(boolean value) {
            includeDialogs = value;
        }

        void setWaitForLayout(boolean value) {
            waitForLayout = value;
        }

        void setReportErrors(boolean value) {
            reportErrors = value;
        }

        void setDebug(boolean value) {
            debug = value;
        }

        void setExclusions(List exclusions) {
            this.exclusions = exclusions;
        }
    }
}
