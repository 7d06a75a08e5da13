/*
 * Builds two separate EventBus instances, default and secondary, with identical settings, and both
 * share one bounded thread pool for asynchronous delivery. Each bus lives in its own holder class,
 * so it is built on the first call to its getter, and JVM class initialization makes that creation
 * thread-safe. All five diagnostic switches follow whether the application package is debuggable,
 * so a debuggable build logs missing subscribers and throws on subscriber exceptions, while other
 * builds do neither.
 */
package com.tencent.oscar.eventbus;

import com.tencent.component.debug.DebugConfig;
import com.tencent.oscar.app.ActivityLifecycleDispatcher;
import com.tencent.oscar.base.utils.Logger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;


    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mThreadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are numbered from 1 for the factory's lifetime, as "EventBus # 1", "EventBus
            // # 2"; the counter is atomic because the pool may create threads concurrently.
            return new Thread(runnable, "EventBus # " + mThreadNumber.getAndIncrement());
        }
    };

    /**
     * With 4 CPUs the core size is 5 and the maximum is 9: once 5 threads are busy, tasks queue up
     * to 50, then extra threads start up to 9, and idle extra threads exit after 10 seconds.
     */
    private static ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE,
            10L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(50),
            sThreadFactory,
            new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                    // A task refused when both the pool and the queue are full is only logged, so
                    // it never runs and the poster gets no exception.
                    Logger.e("EventBusManager", "Thread poll is full !!!");
                }
            });

    public static ThreadPoolExecutor getExecutor() {
        return sExecutor;
    }

    public static EventBus getSecondaryBus() {
        return SecondaryBusHolder.sBus;
    }

    public static EventBus getDefaultBus() {
        return DefaultBusHolder.sBus;
    }

    private static class DefaultBusHolder {
        /**
         * The flags are read during class initialization, so ActivityLifecycleDispatcher must
         * already hold an application context before the first getDefaultBus call.
         */
        public static EventBus sBus =
                EventBus.builder()
                        .logNoSubscriberMessages(DebugConfig.isPackageDebuggable(ActivityLifecycleDispatcher.get().getApplicationContext()))
                        .logSubscriberExceptions(DebugConfig.isPackageDebuggable(ActivityLifecycleDispatcher.get().getApplicationContext()))
                        .sendNoSubscriberEvent(DebugConfig.isPackageDebuggable(ActivityLifecycleDispatcher.get().getApplicationContext()))
                        .sendSubscriberExceptionEvent(DebugConfig.isPackageDebuggable(ActivityLifecycleDispatcher.get().getApplicationContext()))
                        .throwSubscriberException(DebugConfig.isPackageDebuggable(ActivityLifecycleDispatcher.get().getApplicationContext()))
                        .executorService(getExecutor())
                        .build();


    }

    private static class SecondaryBusHolder {
        /**
         * Same configuration as the default bus but a different instance, so subscribers
         * registered on one do not receive events posted to the other.
         */
        public static EventBus sBus =
                EventBus.builder()
                        .logNoSubscriberMessages(DebugConfig.isPackageDebuggable(ActivityLifecycleDispatcher.get().getApplicationContext()))
                        .logSubscriberExceptions(DebugConfig.isPackageDebuggable(ActivityLifecycleDispatcher.get().getApplicationContext()))
                        .sendNoSubscriberEvent(DebugConfig.isPackageDebuggable(ActivityLifecycleDispatcher.get().getApplicationContext()))
                        .sendSubscriberExceptionEvent(DebugConfig.isPackageDebuggable(ActivityLifecycleDispatcher.get().getApplicationContext()))
                        .throwSubscriberException(DebugConfig.isPackageDebuggable(ActivityLifecycleDispatcher.get().getApplicationContext()))
                        .executorService(getExecutor())
                        .build();


    }
}
