/*
 * Reads the window manager's list of root views by reflection and returns a copy, so later window
 * changes don't alter it. Any failure is logged and gives an empty list.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

final class ViewUtils {

    private ViewUtils() {
    }

    // The root views of the app's windows, as the window manager holds them now.
    static List<View> getViews() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // Copied into a new list so callers never hold the window manager's own list.
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (Throwable e) {
            Logger.error("ViewUtils", "root views unavailable", e);
            return new ArrayList<>();
        }
    }
}
