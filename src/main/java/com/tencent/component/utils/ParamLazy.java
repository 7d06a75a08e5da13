/*
 * Creates the value on the first get, under the instance lock, and returns that same value
 * afterwards; params matter only until a non-null value exists.
 */
package com.tencent.component.utils;

public abstract class ParamLazy<T, P> {
    private volatile T mInstance;

    public final T get(final P params) {
        if (mInstance == null) {
            synchronized (this) {
                if (mInstance == null) {
                    mInstance = create(params);
                }
            }
        }
        return mInstance;
    }

    protected abstract T create(final P params);
}
