/*
 * The first call stores a random UUID; later calls, across restarts, read it back.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

// The id of this install: made once and kept in the app's preferences.
final class InstallTracker {

    private static final String PREFERENCES = "adqualitysdk.install";
    private static final String KEY = "installId";

    private InstallTracker() {
    }

    /**
     * Synchronized, so two threads can't both find no id and store different ones; apply updates
     * the in-memory preferences at once.
     */
    static synchronized String getInstallId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
