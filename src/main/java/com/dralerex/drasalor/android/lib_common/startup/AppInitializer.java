/*
 * Schedules one delayed task on a shared single-thread executor and wraps its ScheduledFuture so
 * it can be cancelled later. Only the most recent schedule call is remembered, in the volatile
 * current field. getCurrent, getInstance and getTask all return it.
 */
package com.dralerex.drasalor.android.lib_common.startup;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 启动后延迟执行的初始化任务；退出应用时取消尚未执行的任务。
 */
public class AppInitializer {

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();
    private static volatile AppInitializer current;

    private final ScheduledFuture<?> future;

    private AppInitializer(ScheduledFuture<?> future) {
        this.future = future;
    }

    /**
     * 最近一次安排的任务，没有时为 null。
     */
    public static AppInitializer getCurrent() {
        return current;
    }

    public static AppInitializer getInstance() {
        return current;
    }

    public static AppInitializer getTask() {
        return current;
    }

    static AppInitializer schedule(Runnable task, long delayMillis) {
        // Overwrites current, so an earlier task can no longer be reached to cancel it, though it
        // still runs.
        current = new AppInitializer(EXECUTOR.schedule(task, delayMillis, TimeUnit.MILLISECONDS));
        return current;
    }

    /**
     * 任务还没开始时不再执行。
     */
    public void cancel() {
        // false means a task already running is not interrupted; only a pending one is prevented.
        future.cancel(false);
    }
}
