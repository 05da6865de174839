/*
 * Removes a ViewTask from FrameTaskScheduler's live map so later frame passes stop posting it. A
 * pass already iterating its copy may still post it once.
 */
package com.ironsource.adqualitysdk.sdk.internal;

final class TaskRemover extends BaseTask {

    private FrameTaskScheduler scheduler;
    private ViewTask task;

    TaskRemover(FrameTaskScheduler scheduler, ViewTask task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public void runTask() {
        scheduler.getTasks().remove(task);
    }
}
