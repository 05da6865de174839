package com.ironsource.adqualitysdk.sdk.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

// The app's settings for the SDK, set from its config at start-up; AppInfo reads them.
final class ConfigData {
    private String appKey;
    private String initializationSource;
    private boolean coppa;
    private String deviceIdType;
    private Map<String, String> metaData;
    private String userId;

    void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    String getAppKey() {
        return appKey;
    }

    void setInitializationSource(String source) {
        initializationSource = source;
    }

    void setCoppa(boolean coppa) {
        this.coppa = coppa;
    }

    void setDeviceIdType(String type) {
        deviceIdType = type;
    }

    void setMetaData(Map<String, String> metaData) {
        this.metaData = metaData;
    }

    // Makes a user id when the app set none.
    void ensureUserId() {
        if (userId == null) {
            userId = UUID.randomUUID().toString();
        }
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    String getUserId() {
        return userId;
    }

    // The settings as a session sends them.
    JSONObject toJson() {
        Map<String, Object> json = new HashMap<>();
        json.put("appKey", appKey);
        json.put("initializationSource", initializationSource);
        json.put("coppa", coppa);
        json.put("deviceIdType", deviceIdType);
        json.put("metaData", metaData == null ? null : new JSONObject(metaData));
        return new JSONObject(json);
    }
}
