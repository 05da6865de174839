/*
 * Adds a ViewTask to FrameTaskScheduler's live task map, wrapped in a runnable that calls perform.
 * It then asks the scheduler to start its frame loop if the loop is idle.
 */
package com.ironsource.adqualitysdk.sdk.internal;

final class TaskAdder extends BaseTask {

    final ViewTask task;
    private FrameTaskScheduler scheduler;

    TaskAdder(FrameTaskScheduler scheduler, ViewTask task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public void runTask() {
        scheduler.getTasks().put(task, new BaseTask() {
            @Override
            public void runTask() {
                task.perform();
            }
        });
        // Runs after the put, so the map is non-empty when runPendingTasks checks it.
        scheduler.runPendingTasks();
    }
}
