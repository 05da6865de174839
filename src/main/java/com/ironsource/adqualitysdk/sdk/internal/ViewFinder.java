package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.view.View;

import java.util.List;

// SKELETON: filled by its area's helper.
final class ViewFinder {
    static <T extends View> void findViews(Activity activity, Class<T> type, int maxDepth, String viewFilter,
            boolean a, boolean b, Object c, List exclusions, List<T> out) { }
}
