/*
 * Keeps a process-wide map from each ViewTask to the runnable that performs it, and drives a
 * repeating per-frame dispatch of those runnables. addTask and removeTask change the map through
 * TaskAdder and TaskRemover, which run on TaskExecutor. runPendingTasks sets frameScheduled and
 * starts a FrameDispatchTask, which keeps posting the runnables to the main-thread handler until
 * the flag is cleared. start registers an activity lifecycle listener: a resumed activity restarts
 * the loop and a paused one stops it. The frame callback is stored here so FrameDispatchTask can
 * reuse it between passes.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.HashMap;

public final class FrameTaskScheduler {

    private static FrameTaskScheduler instance;
    /**
     * Keyed by ViewTask, so adding a task equal to one already present replaces its runnable
     * instead of adding a second entry.
     */
    private HashMap<ViewTask, BaseTask> tasks = new HashMap<>();
    /**
     * Set only by runPendingTasks and cleared when an activity pauses. FrameDispatchTask checks it
     * on every pass to decide whether to keep looping.
     */
    private boolean frameScheduled;
    /**
     * Bound to the main looper, so dispatched task runnables and the lifecycle registration run on
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Choreographer.FrameCallback frameCallback;
    private LifecycleListener lifecycleCallbacks;

    private FrameTaskScheduler() {}

    public static synchronized FrameTaskScheduler getInstance() {
        if (instance == null) {
            instance = new FrameTaskScheduler();
        }
        return instance;
    }

    /**
     * The null check runs inside the executed task, so once the first call's task has run, repeat
     * calls register nothing more.
     */
    public synchronized void start() {
        TaskExecutor.execute(new BaseTask() {
            @Override
            public void runTask() {
                if (lifecycleCallbacks == null) {
                    lifecycleCallbacks = new LifecycleListener() {
                        @Override
                        public void onActivityResumed(Activity activity) {
                            TaskExecutor.execute(new BaseTask() {
                                @Override
                                public void runTask() {
                                    runPendingTasks();
                                }
                            });
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                            TaskExecutor.execute(new BaseTask() {
                                @Override
                                public void runTask() {
                                    TaskExecutor.execute(new BaseTask() {
                                        @Override
                                        public void runTask() {
                                            // Clearing the flag makes the next FrameDispatchTask
                                            // pass stop and drop its frame callback instead of
                                            // re-arming.
                                            frameScheduled = false;
                                        }
                                    });
                                }
                            });
                        }
                    };

                    // Registration is posted to the main handler. The runPendingTasks call that
                    // follows it lets tasks added before start begin dispatching.
                    handler.post(new BaseTask() {
                        @Override
                        public void runTask() {
                            ActivityLifecycleRegistry.getInstance().register(lifecycleCallbacks);
                            TaskExecutor.execute(new BaseTask() {
                                @Override
                                public void runTask() {
                                    runPendingTasks();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void addTask(ViewTask task) {
        TaskExecutor.execute(new TaskAdder(this, task));
    }

    public void removeTask(ViewTask task) {
        TaskExecutor.execute(new TaskRemover(this, task));
    }

    // Starts the dispatch loop when tasks are waiting and it is not running yet
    void runPendingTasks() {
        // A call while the loop is already running does nothing, so repeated adds do not start
        // extra dispatch loops.
        if (!frameScheduled && !new HashMap<>(tasks).isEmpty()) {
            frameScheduled = true;
            TaskExecutor.execute(new FrameDispatchTask(this));
        }
    }

    /**
     * Returns the live map. TaskAdder and TaskRemover mutate it directly, while FrameDispatchTask
     * reads it through copyTasks.
     */
    HashMap<ViewTask, BaseTask> getTasks() {
        return tasks;
    }

    HashMap<ViewTask, BaseTask> copyTasks() {
        return new HashMap<>(tasks);
    }

    boolean isFrameScheduled() {
        return frameScheduled;
    }

    Handler getHandler() {
        return handler;
    }

    Choreographer.FrameCallback getFrameCallback() {
        return frameCallback;
    }

    void setFrameCallback(Choreographer.FrameCallback callback) {
        frameCallback = callback;
    }
}
