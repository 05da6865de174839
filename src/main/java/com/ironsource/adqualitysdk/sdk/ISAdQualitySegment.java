package com.ironsource.adqualitysdk.sdk;

import java.util.HashMap;
import java.util.Map;

// A segment of the app's users (a name and custom data), reported to the server once the SDK is initialised.
public class ISAdQualitySegment {
    private final String name;
    private final Map<String, String> customData = new HashMap<>();

    public ISAdQualitySegment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCustomData(String key, String value) {
        customData.put(key, value);
    }

    public Map<String, String> getCustomData() {
        return customData;
    }
}
