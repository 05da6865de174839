package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

// A queued request: its JSON, stored under the manager's prefix and its path (the JSON's id).
public class RequestItem implements EventRecord {
    static final String ID = "id";
    private final JSONObject json;
    // The store key it was listed under (RequestListTask).
    String key;

    RequestItem(JSONObject json) {
        this.json = json;
    }

    String getPath() {
        return json.optString(ID);
    }

    JSONObject toJson() throws JSONException {
        return json;
    }

    @Override
    public String getId() {
        return key;
    }
}
