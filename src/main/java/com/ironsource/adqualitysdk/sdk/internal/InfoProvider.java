package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

// What the SDK tells of this device and app.
final class InfoProvider {
    private final Context context;

    InfoProvider(Context context) {
        this.context = context;
    }

    // An id made from the app's package: the same on every start (it names the SDK's store).
    String generateId() {
        return UUID.nameUUIDFromBytes(context.getPackageName().getBytes(StandardCharsets.UTF_8)).toString();
    }

    String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // The app's version name, null when the package manager doesn't know it.
    String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
