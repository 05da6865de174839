package com.ironsource.adqualitysdk.sdk.internal;

// SKELETON: filled by its area's helper.
interface ViewAnalyzer {
}
