/*
 * Collects Runnables under a lock and later runs them all in insertion order on the thread that
 * calls runPending, then empties the list. Adding and running use the same lock, so addTask from
 * another thread waits until a run finishes.
 */
package com.soldelix.tonot.common.util2;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个消息--task队列
 */
public class RunnableQueue {

    final List<Runnable> pending = new ArrayList<>();

    public void addTask(Runnable task) {
        synchronized (pending) {
            pending.add(task);
        }
    }

    public void runPending() {
        synchronized (pending) {
            if (pending.size() == 0) {
                return;
            }

            // The size is taken before the loop so that growth during the run can be detected
            // afterwards.
            final int sizeBefore = pending.size();
            // The loop re-reads size on each pass, so a task that calls addTask on this thread
            // re-enters the lock and its new task also runs; the check below then throws without
            // clearing the list.
            for (int i = 0; i < pending.size(); i++) {
                // An exception thrown by a task propagates out and leaves every pending task in
                // the list.
                pending.get(i).run();
            }
            final int sizeAfter = pending.size();

            if (sizeBefore == sizeAfter) {
                pending.clear();
            } else {
                throw new RuntimeException("can't add runnable to list when it call all runnable!");
            }
        }

    }
}
