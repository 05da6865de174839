package com.ironsource.adqualitysdk.sdk;

// A segment of the app's users (its name), reported to the server once the SDK is initialised.
public class ISAdQualitySegment {
    private final String name;

    public ISAdQualitySegment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
