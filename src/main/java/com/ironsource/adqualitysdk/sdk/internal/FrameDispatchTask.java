/*
 * Runs one pass of the frame loop for FrameTaskScheduler. While the scheduler's frameScheduled
 * flag stays set, each pass posts every registered task's runnable to the main-thread handler. It
 * then re-arms itself for the next display frame through a Choreographer callback, or after a 50
 * ms delay below Jelly Bean. Once the flag is cleared, the next pass drops the stored frame
 * callback and the loop ends.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.os.Build;
import android.view.Choreographer;

import java.util.HashMap;

final class FrameDispatchTask extends BaseTask {

    private FrameTaskScheduler scheduler;

    FrameDispatchTask(FrameTaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void runTask() {
        if (scheduler.isFrameScheduled()) {
            // Iterating a copy means TaskAdder or TaskRemover can change the live map while this
            // loop runs without breaking the iteration.
            HashMap<ViewTask, BaseTask> tasksCopy = scheduler.copyTasks();
            for (ViewTask task : tasksCopy.keySet()) {
                scheduler.getHandler().post(tasksCopy.get(task));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The callback is built once and kept on the scheduler, so later passes re-post
                // the same object instead of allocating a new one each frame.
                if (scheduler.getFrameCallback() == null) {
                    scheduler.setFrameCallback(new Choreographer.FrameCallback() {
                        @Override
                        public void doFrame(long frameTimeNanos) {
                            // Each frame hands the next pass to TaskExecutor instead of running it
                            // inside the Choreographer callback.
                            TaskExecutor.execute(new BaseTask() {
                                @Override
                                public void runTask() {
                                    FrameDispatchTask.this.runTask();
                                }
                            });
                        }
                    });
                }
                Choreographer.getInstance().postFrameCallback(scheduler.getFrameCallback());
            } else {
                TaskExecutor.postDelayed(this, 50L);
            }
        } else {
            // Clearing the stored callback lets the next start of the loop build a fresh one.
            scheduler.setFrameCallback(null);
        }
    }
}
