package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class ViewFinder {

    private ViewFinder() {
    }

    // Adds to out every view of the type in the activity's window, maxDepth levels below the
    // decor view at most (-1: no limit). A view whose class name is in exclusions is skipped with
    // its children. With matchFilter, a view counts only if its class name contains viewFilter
    // (when set). The sixth and seventh arguments carry nothing the search uses.
    static <T extends View> void findViews(Activity activity, Class<T> type, int maxDepth, String viewFilter,
            boolean matchFilter, boolean unused, Object none, List exclusions, List<T> out) {
        View decor = activity.getWindow() == null ? null : activity.getWindow().peekDecorView();
        if (decor != null) {
            find(decor, 0, type, maxDepth, matchFilter ? viewFilter : null, exclusions, out);
        }
    }

    private static <T extends View> void find(View view, int depth, Class<T> type, int maxDepth, String filter,
            List exclusions, List<T> out) {
        String name = view.getClass().getName();
        if (exclusions != null && exclusions.contains(name)) {
            return;
        }
        if (type.isInstance(view) && (TextUtils.isEmpty(filter) || name.contains(filter))) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup && (maxDepth < 0 || depth < maxDepth)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), depth + 1, type, maxDepth, filter, exclusions, out);
            }
        }
    }
}
