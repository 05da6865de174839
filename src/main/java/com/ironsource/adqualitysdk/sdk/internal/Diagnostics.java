/*
 * Sends error reports to Logger.error; each overload logs a tag, a message and the throwable.
 */
package com.ironsource.adqualitysdk.sdk.internal;

// Error reports, written through the Logger.
final class Diagnostics {

    private Diagnostics() {
    }

    static void report(String tag, String msg, String detail, Throwable error) {
        // Joins msg and detail with one space: "load failed" and "timeout" log as "load failed
        // timeout".
        Logger.error(tag, msg + ' ' + detail, error);
    }

    static void report(String tag, String msg, Throwable error, boolean fatal, boolean userFacing,
            boolean withTrace) {
        Logger.error(tag, msg, error);
    }
}
