/*
 * Process-wide singleton that owns a background HandlerThread, a DataSource and an Operator whose
 * handler work runs on that thread's Looper. It also tracks whether the app process is in the
 * foreground through ProcessLifecycleOwner. init(Context) must run before getOperator(), which
 * returns null until then. A second init call starts another thread and replaces the operator.
 */
package com.soldelix.tonot.common.core;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.util.Log;

import com.soldelix.tonot.common.e.DataSource;
import com.soldelix.tonot.common.e.Operator;

/**
 * Global data center
 */
public class DataCenter implements LifecycleObserver {

    private Operator operator;
    private HandlerThread workThread;
    private DataSource dataSource;
    /**
     * Stays false until the first ON_START from the process lifecycle after init registers this
     * observer.
     */
    private boolean inForeground = false;

    @NonNull
    public static DataCenter getInstance() {
        // The holder class creates the instance lazily and thread-safely on first access, through
        // JVM class initialization.
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        workThread = new HandlerThread("operator_thread");
        workThread.start();
        dataSource = new DataSource(context);
        // The thread is started first, because getLooper() needs a running HandlerThread to return
        // its Looper.
        operator = new Operator(dataSource, workThread.getLooper());
        // On registration, the lifecycle registry replays the events up to the current state, so a
        // process that is already started calls onForeground right away.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static Operator getOperator() {
        return getInstance().operator;
    }

    public boolean isInForeground() {
        return inForeground;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        Log.i("DataCenter", "onForeground");
        inForeground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        Log.i("DataCenter", "onBackground");
        inForeground = false;
    }

    private static class InstanceHolder {
        /**
         * The instance keeps a DataSource built from a Context for the life of the process, and
         * the static-field lint warning is suppressed for that reason.
         */
        @SuppressLint("StaticFieldLeak")
        private static final DataCenter INSTANCE = new DataCenter();
    }
}
