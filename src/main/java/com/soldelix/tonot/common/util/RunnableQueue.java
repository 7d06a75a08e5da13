/*
 * Collects Runnables and runs them in insertion order on the thread that calls runAll, then
 * empties the list. Both methods share one lock, so an add from another thread waits until runAll
 * finishes.
 */
package com.soldelix.tonot.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 线程队列
 * 1. add任务, runAll执行
 * 2. runAll执行过程中不允许新add
 */
public class RunnableQueue {
    final List<Runnable> runnables = new ArrayList<Runnable>();

    public void add(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    public void runAll() {

        synchronized (runnables) {
            if (runnables.size() == 0) {
                return;
            }

            int oldSize = runnables.size();
            for (int i = 0; i < runnables.size(); i++) {
                runnables.get(i).run();
            }

            // Only an add made by a running task on this same thread can change the size, since
            // the lock is reentrant; the exception then skips the clear.
            if (oldSize != runnables.size()) {
                throw new RuntimeException("can't add runnable to list when it call all runnable!");
            }
            runnables.clear();
        }
    }
}
