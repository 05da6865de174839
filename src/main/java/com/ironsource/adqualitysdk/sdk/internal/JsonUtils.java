package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

import org.json.JSONArray;

// SKELETON: filled by its area's helper.
final class JsonUtils {
    static List<String> toList(JSONArray array) { return null; }
}
