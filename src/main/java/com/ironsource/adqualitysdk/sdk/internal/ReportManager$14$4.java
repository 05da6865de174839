package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;

final class ReportManager$14$4 implements Action
{
    private static int counter;
    private static char gridSize = '\u0005';
    private static int counterNext = 1;
    private static char[] grid = {};
    private ReportManager$14 owner;

    ReportManager$14$4(ReportManager$14 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        int step = counter + 21;
        counterNext = step % 128;
        int parity = step % 2;
        ReportManager.setUserId(owner.owner, Sdk.getInstance().getUserId());
        String tag = decode(16 - Color.red(0), (byte) (TextUtils.indexOf("", '0') + 77),
                "").intern();
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        float otherFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Logger.debug(tag, decode((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 32,
                (byte) ((otherFraction > 0.0F ? 1 : otherFraction == 0.0F ? 0 : -1) + 2),
                "")
                .intern());
        ReportManager.closeSession(owner.owner);
        int nextStep = counter + 11;
        counterNext = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) != 0)
        {
            return;
        }
        try
        {
            int length = ((Object[]) null).length;
            return;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    // Decodes an obfuscated string by substituting character pairs through a square grid.
    private static String decode(int length, byte shift, String encoded)
    {
        if (encoded.isEmpty()) return "";
        char[] encodedChars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        synchronized (PairDecodeState.lock)
        {
            char[] table = grid;
            char size = ReportManager$14$4.gridSize;
            char[] decoded = new char[length];
            if (length % 2 != 0)
            {
                length--;
                decoded[length] = (char) (encodedChars[length] - shift);
            }
            if (length > 1)
            {
                PairDecodeState.index = 0;
                while (PairDecodeState.index < length)
                {
                    PairDecodeState.first = encodedChars[PairDecodeState.index];
                    PairDecodeState.second = encodedChars[PairDecodeState.index + 1];
                    if (PairDecodeState.first == PairDecodeState.second)
                    {
                        decoded[PairDecodeState.index] = (char) (PairDecodeState.first - shift);
                        decoded[PairDecodeState.index + 1] = (char) (PairDecodeState.second - shift);
                    }
                    else
                    {
                        PairDecodeState.firstRow = PairDecodeState.first / size;
                        PairDecodeState.firstColumn = PairDecodeState.first % size;
                        PairDecodeState.secondRow = PairDecodeState.second / size;
                        PairDecodeState.secondColumn = PairDecodeState.second % size;
                        if (PairDecodeState.firstColumn == PairDecodeState.secondColumn)
                        {
                            PairDecodeState.firstRow = (PairDecodeState.firstRow + size - 1) % size;
                            PairDecodeState.secondRow = (PairDecodeState.secondRow + size - 1) % size;
                            int firstPosition = PairDecodeState.firstRow * size + PairDecodeState.firstColumn;
                            int secondPosition = PairDecodeState.secondRow * size + PairDecodeState.secondColumn;
                            decoded[PairDecodeState.index] = table[firstPosition];
                            decoded[PairDecodeState.index + 1] = table[secondPosition];
                        }
                        else if (PairDecodeState.firstRow == PairDecodeState.secondRow)
                        {
                            PairDecodeState.firstColumn = (PairDecodeState.firstColumn + size - 1) % size;
                            PairDecodeState.secondColumn = (PairDecodeState.secondColumn + size - 1) % size;
                            int firstPosition = PairDecodeState.firstRow * size + PairDecodeState.firstColumn;
                            int secondPosition = PairDecodeState.secondRow * size + PairDecodeState.secondColumn;
                            decoded[PairDecodeState.index] = table[firstPosition];
                            decoded[PairDecodeState.index + 1] = table[secondPosition];
                        }
                        else
                        {
                            int firstPosition = PairDecodeState.firstRow * size + PairDecodeState.secondColumn;
                            int secondPosition = PairDecodeState.secondRow * size + PairDecodeState.firstColumn;
                            decoded[PairDecodeState.index] = table[firstPosition];
                            decoded[PairDecodeState.index + 1] = table[secondPosition];
                        }
                    }
                    PairDecodeState.index += 2;
                }
            }
            result = new String(decoded);
        }
        return result;
    }
}
