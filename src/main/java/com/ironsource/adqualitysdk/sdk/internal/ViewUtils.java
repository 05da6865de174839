package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

// SKELETON: filled by its area's helper.
final class ViewUtils {
    static List<View> getViews() { return new ArrayList<>(); }
}
