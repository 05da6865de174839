package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
    // Reference to the event controller that manages session lifecycle.
    private EventController owner;

    /**
     * Constructs a new handler that pauses the given controller on crash.
     *
     * @param controller The controller responsible for managing the event loop.
     */
    CrashHandler(EventController controller) {
        owner = controller;
    }

    /**
     * Handles uncaught exceptions by reporting them, pausing event processing,
     * and invoking the default handler.
     *
     * @param thread The thread where the uncaught exception occurred.
     * @param ex     The uncaught exception that caused the crash.
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        // Report the uncaught crash.
        Diagnostics.report(
                decryptString((byte) (Color.argb(0, 0, 0, 0) + 71), TextUtils.getOffsetBefore("", 0) + 9,
                        "").intern(),
                decryptString((byte) (112 - View.getDefaultSize(0, 0)), TextUtils.getOffsetBefore("", 0) + 18,
                        "").intern(),
                decryptString((byte) (84 - (android.os.Process.myTid() >> 22)),
                        9 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), "").intern(),
                ex);

        // Pause further controller activity.
        owner.pause();

        // Delegate handling to the default handler.
        EventController.getDefaultHandler(owner).uncaughtException(thread, ex);
    }

    private static char gridSize = '\u0005';
    private static char[] grid = {};

    private static String decryptString(byte shift, int length, String in) {
        if (in.isEmpty()) return "";
        char[] out, input = (in != null ? in.toCharArray() : null);
        synchronized (DecodeState.lock) {
            // mapping table
            final char[] table = grid;
            final char size = gridSize;
            out = new char[length];
            // an odd last char is only shifted
            if (length % 2 != 0) {
                length--;
                out[length] = (char) (input[length] - shift);
            }
            if (length > 1) {
                // Decipher all pairs of the input
                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    DecodeState.first = input[DecodeState.index];
                    DecodeState.second = input[DecodeState.index + 1];
                    if (DecodeState.first == DecodeState.second) {
                        // Equal chars are only shifted
                        out[DecodeState.index] = (char) (DecodeState.first - shift);
                        out[DecodeState.index + 1] = (char) (DecodeState.second - shift);
                    } else {
                        DecodeState.row1 = DecodeState.first / size;
                        DecodeState.col1 = DecodeState.first % size;
                        DecodeState.row2 = DecodeState.second / size;
                        DecodeState.col2 = DecodeState.second % size;
                        if (DecodeState.col1 == DecodeState.col2) {
                            // Same column, use previous row
                            DecodeState.row1 = (DecodeState.row1 + size - 1) % size;
                            DecodeState.row2 = (DecodeState.row2 + size - 1) % size;
                            int firstPosition = DecodeState.row1 * size + DecodeState.col1;
                            int secondPosition = DecodeState.row2 * size + DecodeState.col2;
                            out[DecodeState.index] = table[firstPosition];
                            out[DecodeState.index + 1] = table[secondPosition];
                        } else if (DecodeState.row1 == DecodeState.row2) {
                            // Same row, use previous column
                            DecodeState.col1 = (DecodeState.col1 + size - 1) % size;
                            DecodeState.col2 = (DecodeState.col2 + size - 1) % size;
                            int firstPosition = DecodeState.row1 * size + DecodeState.col1;
                            int secondPosition = DecodeState.row2 * size + DecodeState.col2;
                            out[DecodeState.index] = table[firstPosition];
                            out[DecodeState.index + 1] = table[secondPosition];
                        } else {
                            // Swap cipher columns
                            int firstPosition = DecodeState.row1 * size + DecodeState.col2;
                            int secondPosition = DecodeState.row2 * size + DecodeState.col1;
                            out[DecodeState.index] = table[firstPosition];
                            out[DecodeState.index + 1] = table[secondPosition];
                        }
                    }
                    // next index pair
                    DecodeState.index += 2;
                }
            }
            return new String(out);
        }
    }
}
