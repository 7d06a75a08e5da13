/*
 * Lazily builds one shared default executor using double-checked locking on a volatile field; it
 * gets one thread per processor but at least two, so a single core gives 2.
 */
package com.tencent.component.executor;

/** Shared executors. */
public final class TaskExecutors {
    private static volatile TaskExecutor sDefault;

    private TaskExecutors() {
    }

    public static TaskExecutor getDefault() {
        if (sDefault == null) {
            synchronized (TaskExecutors.class) {
                if (sDefault == null) {
                    sDefault = new TaskExecutor("task-default", Math.max(2, Runtime.getRuntime().availableProcessors()));
                }
            }
        }
        return sDefault;
    }
}
