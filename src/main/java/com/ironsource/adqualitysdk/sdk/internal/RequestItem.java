package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

// SKELETON: filled by its area's helper.
public class RequestItem implements EventRecord {
    RequestItem(JSONObject json) { }
    String getPath() { return null; }
    JSONObject toJson() throws JSONException { return null; }
    @Override
    public String getId() { return null; }
}
