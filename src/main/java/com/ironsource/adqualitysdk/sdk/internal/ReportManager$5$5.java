package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportManager$5$5 extends BaseTask
{
    private static int counter = 1;
    private static int counterNext;
    private static char[] table = {};
    private ReportManager$5 owner;

    ReportManager$5$5(ReportManager$5 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.session.end();
        EventStore eventStore = ReportManager.getEventStore(owner.owner);
        String key = owner.key;
        EventType.Kind kind = EventType.Kind.START;
        TaskExecutor.execute(new EventStore$5(eventStore, key, kind));
        Logger.debug(decode("", false, new int[]{}).intern(), (new StringBuilder()).append(owner.session.getName()).append(decode("", true, new int[]{}).intern()).toString());
        int step = counter + 51;
        counterNext = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0)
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

    @Override
    public final void onError(Throwable error)
    {
        int step = counter + 7;
        counterNext = step % 128;
        int branch = step % 2 != 0 ? 64 : 31;
        int flag = 1;
        try
        {
            if (branch != 64)
            {
                ((JSONObject)ReportManager.getSessionJson(owner.owner).get(owner.session.getKey())).put(decode("\u0001\u0001\u0001\u0001", true, new int[]{}).intern(), false);
            }
            else
            {
                ((JSONObject)ReportManager.getSessionJson(owner.owner).get(owner.session.getKey())).put(decode("\u0001\u0001\u0001\u0001", false, new int[]{}).intern(), true);
            }
        }
        catch (JSONException jsonError)
        {
            Logger.error(decode("", false, new int[]{}).intern(), decode("", true, new int[]{}).intern(), jsonError);
        }

        EventStore eventStore = ReportManager.getEventStore(owner.owner);
        String key = owner.key;
        EventType.Result result = EventType.Result.FAILED;
        TaskExecutor.execute(new EventStore$2(eventStore, key, result));
        Diagnostics.report(decode("", false, new int[]{}).intern(), (new StringBuilder()).append(decode("", false, new int[]{}).intern()).append(owner.session.getName()).append(decode("", false, new int[]{}).intern()).toString(), error, true, true, true);
        Logger.info(decode("", false, new int[]{}).intern(), (new StringBuilder()).append(decode("", false, new int[]{}).intern()).append(owner.session.getName()).append(decode("", true, new int[]{}).intern()).toString());
        int nextStep = counterNext + 21;
        counter = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : flag) != 0)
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

    // Decodes an obfuscated string from the table using a bit mask, rotation, optional reversal and offset.
    private static String decode(String mask, boolean reverse, int[] params)
    {
        if (params.length == 0) return "";
        try
        {
            byte[] maskBytes = (byte[]) (mask != null ? mask.getBytes("") : mask);
            String result;
            synchronized (ShiftDecodeState.lock)
            {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = table;
                char[] chars = new char[length];
                System.arraycopy(source, offset, chars, 0, length);
                if (maskBytes != null)
                {
                    char[] unmasked = new char[length];
                    ShiftDecodeState.index = 0;
                    char previous = '\0';
                    while (ShiftDecodeState.index < length)
                    {
                        if (maskBytes[ShiftDecodeState.index] == 1)
                        {
                            unmasked[ShiftDecodeState.index] = (char) ((chars[ShiftDecodeState.index] << 1) + 1 - previous);
                        }
                        else
                        {
                            unmasked[ShiftDecodeState.index] = (char) ((chars[ShiftDecodeState.index] << 1) - previous);
                        }
                        previous = unmasked[ShiftDecodeState.index];
                        ShiftDecodeState.index++;
                    }
                    chars = unmasked;
                }
                if (rotation > 0)
                {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int remainder = length - rotation;
                    System.arraycopy(copy, 0, chars, remainder, rotation);
                    System.arraycopy(copy, rotation, chars, 0, remainder);
                }
                if (reverse)
                {
                    char[] reversed = new char[length];
                    ShiftDecodeState.index = 0;
                    while (ShiftDecodeState.index < length)
                    {
                        reversed[ShiftDecodeState.index] = chars[length - ShiftDecodeState.index - 1];
                        ShiftDecodeState.index++;
                    }
                    chars = reversed;
                }
                if (shift > 0)
                {
                    ShiftDecodeState.index = 0;
                    while (ShiftDecodeState.index < length)
                    {
                        chars[ShiftDecodeState.index] = (char) (chars[ShiftDecodeState.index] - params[2]);
                        ShiftDecodeState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        }
        catch (Throwable error)
        {
            throw sneakyThrow(error);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
