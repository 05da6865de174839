package com.ironsource.adqualitysdk.sdk.internal;

import android.util.Log;

// The SDK's log, written to android.util.Log from the level that SdkCore.setLogLevel sets.
final class Logger {

    private static int level = Log.INFO;

    private Logger() {
    }

    static void setLevel(int priority) {
        level = priority;
    }

    private static void log(int priority, String tag, String msg) {
        if (priority >= level) {
            Log.println(priority, tag, msg);
        }
    }

    static void verbose(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    static void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    static void info(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    static void error(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    static void error(String tag, String msg, Throwable error) {
        log(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(error));
    }

    static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    static void logWarning(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    // The detail is a Throwable, whose stack trace is logged, or any value, logged as text.
    static void logError(String tag, String msg, Object detail) {
        if (detail instanceof Throwable) {
            error(tag, msg, (Throwable) detail);
        } else {
            error(tag, msg + ' ' + detail);
        }
    }

    static void report(String tag, String msg, String detail, boolean fatal) {
        error(tag, msg + ' ' + detail);
    }

    // Logs an event with its payload.
    static void send(String tag, String event, String msg, String payload, boolean verbose) {
        debug(tag, event + ' ' + msg + ' ' + payload);
    }
}
