/*
 * Runs submitted tasks on a fixed-size pool whose waiting queue is ordered by priority, then by
 * submission order. Each task is wrapped in a Job stamped with a rising sequence number, and the
 * priority queue sorts Jobs with their compareTo. So when every thread is busy, HIGH jobs leave
 * the queue before LOW ones. A task arriving while fewer threads are running than the pool size
 * starts a thread at once and skips the queue.
 */
package com.tencent.component.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/** Thread pool running high-priority jobs before low ones, each level first in, first out. */
public class TaskExecutor implements Executor {

    public enum Priority {
        HIGH, LOW
    }

    private final AtomicLong mSequence = new AtomicLong();
    private final ThreadPoolExecutor mPool;

    public TaskExecutor(final String name, int threads) {
        final AtomicInteger count = new AtomicInteger();
        // Core and maximum size are equal and the queue is unbounded, so the pool never grows past
        // threads; with core timeout allowed, idle threads all exit after 30 seconds.
        mPool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                        t.setPriority(Thread.NORM_PRIORITY - 1);
                        return t;
                    }
                });
        mPool.allowCoreThreadTimeOut(true);
    }

    public void submit(Runnable task, Priority priority) {
        mPool.execute(new Job(task, priority, mSequence.getAndIncrement()));
    }

    @Override
    public void execute(Runnable task) {
        submit(task, Priority.HIGH);
    }

    private static final class Job implements Runnable, Comparable<Job> {
        final Runnable task;
        final Priority priority;
        final long sequence;

        Job(Runnable task, Priority priority, long sequence) {
            this.task = task;
            this.priority = priority == null ? Priority.LOW : priority;
            this.sequence = sequence;
        }

        @Override
        public void run() {
            task.run();
        }

        @Override
        public int compareTo(Job other) {
            int c = priority.compareTo(other.priority);
            // HIGH sorts before LOW by ordinal and ties go to the lower sequence, e.g. queued
            // LOW#0, HIGH#1, HIGH#2 run as 1, 2, 0.
            return c != 0 ? c : Long.compare(sequence, other.sequence);
        }
    }
}
