package com.ironsource.adqualitysdk.sdk;

import java.util.Map;

// SKELETON: the start helper fills this.
public class ISAdQualityConfig {
    public String getUserId() { return null; }
    public boolean isUserIdSet() { return false; }
    public int getLogLevel() { return 0; }
    public boolean isTestMode() { return false; }
    public String getInitializationSource() { return null; }
    public boolean getCoppa() { return false; }
    public String getDeviceIdType() { return null; }
    public Map<String, String> getMetaData() { return null; }
}
