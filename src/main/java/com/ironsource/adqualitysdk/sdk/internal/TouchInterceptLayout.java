/*
 * A RelativeLayout that passes touch events seen in onInterceptTouchEvent to its LayoutHost and
 * leaves normal dispatch unchanged.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

final class TouchInterceptLayout extends RelativeLayout {
    private LayoutHost owner;

    TouchInterceptLayout(LayoutHost layoutHost, Context context) {
        super(context);
        this.owner = layoutHost;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        LayoutHost.handleTouch(this.owner, motionEvent);
        // Returning the superclass result keeps default interception, so child views still receive
        // these events.
        return super.onInterceptTouchEvent(motionEvent);
    }
}
