package com.ironsource.adqualitysdk.sdk;

import android.util.Log;

import java.util.Map;

// What the app tells the SDK when it initialises it: set through the setters, read by the SDK's start.
public class ISAdQualityConfig {
    private String userId;
    private boolean userIdSet;
    private int logLevel = Log.INFO;
    private boolean testMode;
    private String initializationSource;
    private boolean coppa;
    private String deviceIdType;
    private Map<String, String> metaData;

    // The app's id for its user; when none is set the SDK makes one.
    public void setUserId(String userId) {
        this.userId = userId;
        userIdSet = true;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isUserIdSet() {
        return userIdSet;
    }

    // The lowest android.util.Log priority the SDK logs (Log.INFO by default).
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setInitializationSource(String initializationSource) {
        this.initializationSource = initializationSource;
    }

    public String getInitializationSource() {
        return initializationSource;
    }

    public void setCoppa(boolean coppa) {
        this.coppa = coppa;
    }

    public boolean getCoppa() {
        return coppa;
    }

    public void setDeviceIdType(String deviceIdType) {
        this.deviceIdType = deviceIdType;
    }

    public String getDeviceIdType() {
        return deviceIdType;
    }

    public void setMetaData(Map<String, String> metaData) {
        this.metaData = metaData;
    }

    public Map<String, String> getMetaData() {
        return metaData;
    }
}
