package com.ironsource.adqualitysdk.sdk.internal;

import java.util.Map;

// SKELETON: filled by its area's helper.
final class ConfigData {
    void setAppKey(String appKey) { }
    void setInitializationSource(String source) { }
    void setCoppa(boolean coppa) { }
    void setDeviceIdType(String type) { }
    void setMetaData(Map<String, String> metaData) { }
    void ensureUserId() { }
}
