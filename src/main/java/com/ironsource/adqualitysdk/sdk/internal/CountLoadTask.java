package com.ironsource.adqualitysdk.sdk.internal;

import android.view.ViewConfiguration;

final class CountLoadTask extends BaseTask {
    private static int flowCounter = 1;
    private static char[] table = {'*'};
    private static char tableWidth = 1;
    private static int flowIndex;
    private RequestManager owner;
    final RequestManager.CountCallback callback;

    // Decodes an obfuscated string by swapping character pairs through the lookup table.
    private static String decode(int length, byte offset, String str) {
        if (str.isEmpty()) return "";
        int evenLength;
        char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
        synchronized (PairCipher.lock) {
            char[] cArr = table;
            char c = tableWidth;
            char[] cArr2 = new char[length];
            if (length % 2 != 0) {
                cArr2[length - 1] = (char) (charArray[length - 1] - offset);
                evenLength = length - 1;
            } else {
                evenLength = length;
            }
            if (evenLength > 1) {
                PairCipher.index = 0;
                while (PairCipher.index < evenLength) {
                    PairCipher.first = charArray[PairCipher.index];
                    PairCipher.second = charArray[PairCipher.index + 1];
                    if (PairCipher.first == PairCipher.second) {
                        cArr2[PairCipher.index] = (char) (PairCipher.first - offset);
                        cArr2[PairCipher.index + 1] = (char) (PairCipher.second - offset);
                    } else {
                        PairCipher.firstRow = PairCipher.first / c;
                        PairCipher.firstColumn = PairCipher.first % c;
                        PairCipher.secondRow = PairCipher.second / c;
                        PairCipher.secondColumn = PairCipher.second % c;
                        if (PairCipher.firstColumn == PairCipher.secondColumn) {
                            PairCipher.firstRow = (PairCipher.firstRow + c) - 1;
                            PairCipher.firstRow %= c;
                            PairCipher.secondRow = (PairCipher.secondRow + c) - 1;
                            PairCipher.secondRow %= c;
                            cArr2[PairCipher.index] = cArr[(PairCipher.firstRow * c) + PairCipher.firstColumn];
                            cArr2[PairCipher.index + 1] = cArr[(PairCipher.secondRow * c) + PairCipher.secondColumn];
                        } else if (PairCipher.firstRow == PairCipher.secondRow) {
                            PairCipher.firstColumn = (PairCipher.firstColumn + c) - 1;
                            PairCipher.firstColumn %= c;
                            PairCipher.secondColumn = (PairCipher.secondColumn + c) - 1;
                            PairCipher.secondColumn %= c;
                            cArr2[PairCipher.index] = cArr[(PairCipher.firstRow * c) + PairCipher.firstColumn];
                            cArr2[PairCipher.index + 1] = cArr[(PairCipher.secondRow * c) + PairCipher.secondColumn];
                        } else {
                            cArr2[PairCipher.index] = cArr[(PairCipher.firstRow * c) + PairCipher.secondColumn];
                            cArr2[PairCipher.index + 1] = cArr[(PairCipher.secondRow * c) + PairCipher.firstColumn];
                        }
                    }
                    PairCipher.index += 2;
                }
            }
            return new String(cArr2);
        }
    }

    CountLoadTask(RequestManager requestManager, RequestManager.CountCallback countCallback) {
        this.owner = requestManager;
        this.callback = countCallback;
    }

    @Override
    public final void run() {
        int count = RequestManager.getStore(this.owner).getInt(RequestManager.getPrefixedKey(this.owner, decode((ViewConfiguration.getKeyRepeatDelay() >> 16) + 1, (byte) ((android.os.Process.myTid() >> 22) + 102), "").intern()));
        TaskExecutor.execute(new CountResultTask(this, count));
        int i3 = flowCounter + 125;
        flowIndex = i3 % 128;
        int i4 = i3 % 2;
    }
}
