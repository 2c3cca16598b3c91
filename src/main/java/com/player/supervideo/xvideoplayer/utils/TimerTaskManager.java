/*
 * Runs a task that can be swapped on the main thread about once a second; a single-thread
 * scheduler only times the ticks, and MainHandler posts the task. start replaces any earlier
 * schedule. release cancels the schedule, shuts the scheduler down for good and removes pending
 * posts, and after that start does nothing.
 */
package com.player.supervideo.xvideoplayer.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.util.MainHandler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TimerTaskManager implements LifecycleObserver {
    public final ScheduledExecutorService executor;
    public Runnable task;
    /**
     * Handle of the current repeating schedule; null until start runs.
     */
    public ScheduledFuture<?> scheduledTask;

    public TimerTaskManager() {
        super();
        this.executor = Executors.newSingleThreadScheduledExecutor();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private final void onDestroy() {
        this.release();
    }

    public final void release() {
        this.cancelScheduledTask();
        this.executor.shutdown();
        // Clears only this task's pending posts on the shared main handler.
        MainHandler.Companion.getInstance().removeCallbacks(task);
    }

    /**
     * Each tick reads task afresh, so a task set while the timer runs is used from the next tick
     * on.
     */
    public final void setTask(Runnable task) {
        this.task = task;
    }

    public final void start() {
        this.cancelScheduledTask();
        if (!this.executor.isShutdown()) {
            // First tick after 100 ms, then one every 1000 ms.
            this.scheduledTask = this.executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public final void run() {
                    // Run the task on the main thread
                    Runnable current = task;
                    if (current != null) {
                        MainHandler.Companion.getInstance().post(current);
                    }
                }
            }, 100L, 1000L, TimeUnit.MILLISECONDS);
        }

    }

    public final void cancelScheduledTask() {
        ScheduledFuture<?> future = this.scheduledTask;
        if (future != null) {
            // Passing false lets a tick already in progress finish; the field keeps the cancelled
            // future.
            future.cancel(false);
        }
    }

}
