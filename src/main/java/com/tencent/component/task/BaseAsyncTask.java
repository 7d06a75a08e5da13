package com.tencent.component.task;

import android.os.AsyncTask;

/** A background task with a main-thread start and end: start() runs it on the shared pool. */
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {
    public void start(Object... params) {
        executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }
}
