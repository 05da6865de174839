package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

// Decides whether a collected view is one the tracker reports.
interface ViewAnalyzer {
    boolean accepts(View view);
}
