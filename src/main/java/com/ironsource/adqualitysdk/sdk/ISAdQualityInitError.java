/*
 * Reasons an SDK initialisation can fail, passed to adQualitySdkInitFailed with a message.
 */
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityInitError {
    NO_NETWORK_CONNECTION,
    CONFIG_LOAD_TIMEOUT,
    EXCEPTION_ON_INIT
}
