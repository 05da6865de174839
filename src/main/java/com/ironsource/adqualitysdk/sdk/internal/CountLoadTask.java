/*
 * Reads a stored count and hands it to a CountCallback through a second task, CountResultTask. run
 * reads an int from RequestManager's store under a key built by getPrefixedKey from a decoded
 * string, then queues the result task on TaskExecutor. The static decode builds its output under
 * PairCipher's lock, since its loop keeps its state in PairCipher's shared static fields.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.ViewConfiguration;

final class CountLoadTask extends BaseTask {
    private static int flowCounter = 1;
    /**
     * decode reads table as a grid tableWidth characters wide: a character's row is its value
     * divided by the width, its column the remainder.
     */
    private static char[] table = {'*'};
    private static char tableWidth = 1;
    private static int flowIndex;
    private RequestManager owner;
    final RequestManager.CountCallback callback;

    // Decodes an obfuscated string by swapping character pairs through the lookup table.
    private static String decode(int length, byte offset, String encoded) {
        // Empty input gives an empty string before any lock or array work.
        if (encoded.isEmpty()) return "";
        int evenLength;
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        // The loop keeps its position and pair state in PairCipher's static fields, so it holds
        // that class's lock; two decodes at once would otherwise overwrite each other's index.
        synchronized (PairCipher.lock) {
            char[] grid = table;
            char size = tableWidth;
            char[] decoded = new char[length];
            // For an odd length the last character has no partner and is only shifted down by
            // offset; the pairs cover the rest.
            if (length % 2 != 0) {
                decoded[length - 1] = (char) (chars[length - 1] - offset);
                evenLength = length - 1;
            } else {
                evenLength = length;
            }
            if (evenLength > 1) {
                PairCipher.index = 0;
                while (PairCipher.index < evenLength) {
                    PairCipher.first = chars[PairCipher.index];
                    PairCipher.second = chars[PairCipher.index + 1];
                    // Equal characters are shifted by offset like an odd last one, without the
                    // grid.
                    if (PairCipher.first == PairCipher.second) {
                        decoded[PairCipher.index] = (char) (PairCipher.first - offset);
                        decoded[PairCipher.index + 1] = (char) (PairCipher.second - offset);
                    } else {
                        PairCipher.firstRow = PairCipher.first / size;
                        PairCipher.firstColumn = PairCipher.first % size;
                        PairCipher.secondRow = PairCipher.second / size;
                        PairCipher.secondColumn = PairCipher.second % size;
                        // Same column: each row moves up one with wrap-around; with width 5, row 0
                        // becomes (0 + 5 - 1) % 5 = 4.
                        if (PairCipher.firstColumn == PairCipher.secondColumn) {
                            PairCipher.firstRow = (PairCipher.firstRow + size) - 1;
                            PairCipher.firstRow %= size;
                            PairCipher.secondRow = (PairCipher.secondRow + size) - 1;
                            PairCipher.secondRow %= size;
                            decoded[PairCipher.index] = grid[(PairCipher.firstRow * size) + PairCipher.firstColumn];
                            decoded[PairCipher.index + 1] = grid[(PairCipher.secondRow * size) + PairCipher.secondColumn];
                        } else if (PairCipher.firstRow == PairCipher.secondRow) {
                            // Same row: each column moves left one with the same wrap-around.
                            PairCipher.firstColumn = (PairCipher.firstColumn + size) - 1;
                            PairCipher.firstColumn %= size;
                            PairCipher.secondColumn = (PairCipher.secondColumn + size) - 1;
                            PairCipher.secondColumn %= size;
                            decoded[PairCipher.index] = grid[(PairCipher.firstRow * size) + PairCipher.firstColumn];
                            decoded[PairCipher.index + 1] = grid[(PairCipher.secondRow * size) + PairCipher.secondColumn];
                        } else {
                            // Otherwise each character keeps its row and takes the other's column,
                            // so cells (1,2) and (3,4) become (1,4) and (3,2).
                            decoded[PairCipher.index] = grid[(PairCipher.firstRow * size) + PairCipher.secondColumn];
                            decoded[PairCipher.index + 1] = grid[(PairCipher.secondRow * size) + PairCipher.firstColumn];
                        }
                    }
                    PairCipher.index += 2;
                }
            }
            return new String(decoded);
        }
    }

    CountLoadTask(RequestManager requestManager, RequestManager.CountCallback countCallback) {
        this.owner = requestManager;
        this.callback = countCallback;
    }

    /**
     * Overrides run itself, so BaseTask's catch is not applied and a throw here is not sent to
     * onError.
     */
    @Override
    public final void run() {
        int count = RequestManager.getStore(this.owner).getInt(RequestManager.getPrefixedKey(this.owner, decode((ViewConfiguration.getKeyRepeatDelay() >> 16) + 1, (byte) ((android.os.Process.myTid() >> 22) + 102), "").intern()));
        // The count goes on in a separate task queued on TaskExecutor rather than being passed to
        // the callback here.
        TaskExecutor.execute(new CountResultTask(this, count));
        int i3 = flowCounter + 125;
        flowIndex = i3 % 128;
        int i4 = i3 % 2;
    }
}
