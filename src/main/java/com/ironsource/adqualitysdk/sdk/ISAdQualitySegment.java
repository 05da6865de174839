package com.ironsource.adqualitysdk.sdk;

// SKELETON: the start helper fills this.
public class ISAdQualitySegment {
}
