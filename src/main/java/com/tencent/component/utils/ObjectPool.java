/*
 * get() reuses a free object or calls the subclass's create(); put() keeps at most capacity of
 * them, dropping extras and nulls.
 */
package com.tencent.component.utils;

import java.util.ArrayDeque;

/** A small pool of reusable objects. */
public abstract class ObjectPool<T> {
    private final ArrayDeque<T> free = new ArrayDeque<>();
    private final int capacity;

    protected ObjectPool(int capacity) {
        this.capacity = capacity;
    }

    protected abstract T create();

    public synchronized T get() {
        T t = free.poll();
        return t != null ? t : create();
    }

    public synchronized void put(T t) {
        // push paired with poll makes reuse last-in first-out, so the most recently returned
        // object comes back first.
        if (t != null && free.size() < capacity) free.push(t);
    }

    /** A pool whose objects are made by create(). */
    public abstract static class Factory<T> extends ObjectPool<T> {
        public Factory(int capacity) {
            super(capacity);
        }
    }
}
