/*
 * Wraps a PreferencesStore with synchronous getters and setters, plus asynchronous variants that
 * run the store call on one shared background HandlerThread. Async results and completion notices
 * are handed to TaskExecutor.executeAsync instead of being called on the worker thread.
 * putWithTimestamp writes a value and then the current Clock time under a derived companion key. A
 * private table-driven decoder produces the worker thread's name and the companion-key suffix.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.ViewConfiguration;

import java.util.HashMap;

public class KeyValueStore {

    /**
     * Together with decodeFromChars, selects which input decode reads: bytes first, then chars,
     * then the int codes.
     */
    private static boolean decodeFromBytes = true;
    private static boolean decodeFromChars = true;
    /**
     * Subtracted from each table entry after the lookup in decode.
     */
    private static int charShift = 100;
    private static char[] charTable = {};
    /**
     * Created lazily and shared by every KeyValueStore instance, so async operations from all
     * stores run one at a time in posting order.
     */
    private static Handler workerHandler;
    private PreferencesStore store;

    public static Handler getWorkerHandler() {
        // Locking on the class makes concurrent first calls create and start only one
        // HandlerThread.
        synchronized (KeyValueStore.class) {
            if (workerHandler == null) {
                HandlerThread workerThread = new HandlerThread(decode((ViewConfiguration.getEdgeSlop() >> 16) + 127, null, null,
                        "").intern());
                // getLooper returns null for a thread that has not started, so start must come
                // first; after start, getLooper waits until the looper exists.
                workerThread.start();
                workerHandler = new Handler(workerThread.getLooper());
            }
            return workerHandler;
        }
    }

    public KeyValueStore(Context context, String name, String keyLabel) {
        store = new PreferencesStore(context, name, keyLabel);
    }

    public final String getString(String key) {
        return store.getString(key);
    }

    public final int getInt(String key) {
        return store.getInt(key);
    }

    public final HashMap<String, String> getMap(String keyPrefix, int count) {
        return store.getMap(keyPrefix, count);
    }

    /**
     * The read happens on the worker thread, and the value is delivered through TaskExecutor
     * rather than on the worker.
     */
    public final void fetchString(final String key, final ValueCallback callback) {
        getWorkerHandler().post(new BaseTask() {
            @Override
            public void runTask() {
                final String value = getString(key);
                TaskExecutor.executeAsync(new BaseTask() {
                    @Override
                    public void runTask() {
                        callback.onValue(value);
                    }
                });
            }
        });
    }

    public final void put(String key, String value) {
        store.put(key, value);
    }

    /**
     * cb may be null; notifyDone then skips the notification.
     */
    public final void putAsync(final String key, final String value, final DoneCallback cb) {
        getWorkerHandler().post(new BaseTask() {
            @Override
            public void runTask() {
                put(key, value);
                notifyDone(cb);
            }
        });
    }

    public final void remove(String key) {
        store.remove(key);
    }

    /**
     * The value is written before its timestamp, as two separate store writes.
     */
    public final void putWithTimestamp(String key, String value) {
        put(key, value);
        // The timestamp is kept as a decimal string under pidKey(key), next to the value.
        put(pidKey(key), Long.toString(Clock.now()));
    }

    /**
     * Both writes run in one worker task, so no other worker-thread operation lands between them.
     */
    public final void putAsyncWithTimestamp(final String key, final String value, final DoneCallback cb) {
        getWorkerHandler().post(new BaseTask() {
            @Override
            public void runTask() {
                putWithTimestamp(key, value);
                notifyDone(cb);
            }
        });
    }

    private void notifyDone(final DoneCallback cb) {
        if (cb != null) {
            TaskExecutor.executeAsync(new BaseTask() {
                @Override
                public void runTask() {
                    cb.onDone();
                }
            });
        }
    }

    // Key under which the write time of the given key is stored
    private static String pidKey(String key) {
        // The companion key is the key followed by a suffix that decode produces.
        return key + decode((android.os.Process.myPid() >> 22) + 127, null, null,
                "").intern();
    }

    // Decodes an obfuscated string constant through the character table
    private static String decode(int shift, String text, int[] codes, String encoded) {
        // Returns early for empty input, without taking the lock or touching the table.
        if (encoded.isEmpty()) return "";
        try {
            byte[] bytes = encoded != null ? encoded.getBytes("") : null;
            char[] chars = text != null ? text.toCharArray() : null;
            String result;
            // CipherDecoder.length and index are shared static fields, so the whole decode holds
            // CipherDecoder.lock to keep concurrent decodes from clobbering them.
            synchronized (CipherDecoder.lock) {
                char[] table = charTable;
                int delta = charShift;
                // The byte path wins when its flag is set. It adds shift to the table index, while
                // the char and code paths subtract it.
                if (decodeFromBytes) {
                    char[] out = new char[CipherDecoder.length = bytes.length];
                    CipherDecoder.index = 0;
                    while (CipherDecoder.index < CipherDecoder.length) {
                        // Input is read back to front: output slot i takes input element
                        // length-1-i, adjusts it by shift, looks it up in the table and subtracts
                        // delta. With three elements, out[0] comes from element 2 and out[2] from
                        // element 0.
                        out[CipherDecoder.index] = (char) (table[bytes[CipherDecoder.length - 1 - CipherDecoder.index] + shift] - delta);
                        CipherDecoder.index++;
                    }
                    return new String(out);
                }
                if (decodeFromChars) {
                    char[] out = new char[CipherDecoder.length = chars.length];
                    CipherDecoder.index = 0;
                    while (CipherDecoder.index < CipherDecoder.length) {
                        out[CipherDecoder.index] = (char) (table[chars[CipherDecoder.length - 1 - CipherDecoder.index] - shift] - delta);
                        CipherDecoder.index++;
                    }
                    return new String(out);
                }
                char[] out = new char[CipherDecoder.length = codes.length];
                CipherDecoder.index = 0;
                while (CipherDecoder.index < CipherDecoder.length) {
                    out[CipherDecoder.index] = (char) (table[codes[CipherDecoder.length - 1 - CipherDecoder.index] - shift] - delta);
                    CipherDecoder.index++;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            // rethrow lets any checked exception from the charset lookup escape unchanged, without
            // a throws clause.
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface ValueCallback {
        void onValue(String value);
    }

    public interface DoneCallback {
        void onDone();
    }
}
