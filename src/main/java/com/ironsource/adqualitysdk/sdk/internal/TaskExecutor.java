/*
 * Posts tasks to a Handler on one lazily started HandlerThread, so queued tasks run one at a time
 * in posting order. All posting methods share that handler; schedule and postDelayed add a delay.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.os.Handler;
import android.os.HandlerThread;

// Runs tasks in order on the SDK's one background thread.
final class TaskExecutor {

    private static Handler handler;

    private TaskExecutor() {
    }

    /**
     * Synchronized so that concurrent first calls start only one thread and create only one
     * handler.
     */
    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("AdQualitySdk");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /**
     * The queue is FIFO, so a task posted here runs after every task posted earlier without a
     * delay.
     */
    static void execute(BaseTask task) {
        handler().post(task);
    }

    static void submit(BaseTask task) {
        execute(task);
    }

    static void enqueue(BaseTask task) {
        execute(task);
    }

    static void post(BaseTask task) {
        execute(task);
    }

    static void executeAsync(BaseTask task) {
        execute(task);
    }

    static void schedule(BaseTask task, long delayMs) {
        handler().postDelayed(task, delayMs);
    }

    static void postDelayed(BaseTask task, long delayMs) {
        schedule(task, delayMs);
    }

    // Runs the task at once on the calling thread.
    static void executeNow(BaseTask task) {
        task.run();
    }
}
