package com.ironsource.adqualitysdk.sdk.internal;

import java.io.UnsupportedEncodingException;

// SKELETON: filled by its area's helper.
interface HttpCallback {
    void onResponse(HttpResult result) throws UnsupportedEncodingException;
    void onFailure(HttpResult result, String message);
}
