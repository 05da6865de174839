package com.ironsource.adqualitysdk.sdk.internal;

import java.io.UnsupportedEncodingException;

// Hears how an HTTP send ended: a response (any status) or a failure.
interface HttpCallback {
    void onResponse(HttpResult result) throws UnsupportedEncodingException;
    void onFailure(HttpResult result, String message);
}
