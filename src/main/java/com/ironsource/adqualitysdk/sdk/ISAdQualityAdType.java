/*
 * The kinds of ad reported to listeners; AdEventHandler reports only INTERSTITIAL.
 */
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityAdType {
    INTERSTITIAL
}
