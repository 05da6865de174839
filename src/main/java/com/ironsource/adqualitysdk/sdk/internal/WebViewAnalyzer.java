/*
 * Accepts a view only when it is a WebView or a subclass of it.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;
import android.webkit.WebView;

// Reports WebViews.
final class WebViewAnalyzer implements ViewAnalyzer {
    @Override
    public boolean accepts(View view) {
        return view instanceof WebView;
    }
}
