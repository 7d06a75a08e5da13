/*
 * Generic base for pooled objects, carrying only the public mAvailable flag.
 */
package com.tencent.oscar.eventbus.pool;

public abstract class PooledItem<T> {

    public boolean mAvailable;

}
