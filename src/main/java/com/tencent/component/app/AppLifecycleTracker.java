/*
 * A process-wide singleton that hooks the Application's activity lifecycle once init is called.
 * Each framework event is forwarded to every registered ActivityCallback. It also counts
 * activities that have started but not yet stopped, and turns the 0→1 and 1→0 changes into
 * foreground and background events for ApplicationCallback listeners. A stop caused by a
 * configuration change raises a flag, so that stop and the matching restart do not report a
 * transition. Listener lists are copied into arrays under their own lock, so callbacks run outside
 * that lock.
 */
package com.tencent.component.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AppLifecycleTracker {
    /**
     * Volatile so the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile AppLifecycleTracker instance;
    private Application application;
    /**
     * Number of activities between onStart and onStop. The foreground and background events are
     * derived only from its transitions through zero.
     */
    private int mActivityVisibleCount = 0;
    /**
     * Set by dispatchActivityStopped when the stopping activity is being recreated for a
     * configuration change. It is consumed and cleared by the next dispatchActivityStarted, so
     * that stop/start pair reports no background or foreground event.
     */
    private boolean mIgnoreActivityVisibleCountChange = false;
    private final ArrayList<ApplicationCallback> mApplicationCallbacks = new ArrayList<>();

    private final ArrayList<ActivityCallback> mActivityLifecycleCallbacks = new ArrayList<>();

    /**
     * Reusable buffer for the listener snapshot. It is reallocated only when the list size
     * changes.
     */
    private ApplicationCallback[] applicationCallbacksArray;
    private ActivityCallback[] activityCallbacksArray;

    /**
     * Weak, so remembering the last started activity does not keep it from being collected after
     * it is destroyed.
     */
    private WeakReference<Activity> currentActivity;

    private AppLifecycleTracker() {
    }

    @SuppressLint("NewApi")
    private static boolean isActivityConfigChanging(Activity activity) {
        // Before Honeycomb, isChangingConfigurations is unavailable, so a nonzero
        // changing-configurations mask is treated as a configuration change.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ?
                activity.isChangingConfigurations() : activity.getChangingConfigurations() != 0;
    }

    public static AppLifecycleTracker getInstance() {
        if (instance != null) {
            return instance;
        }
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        synchronized (AppLifecycleTracker.class) {
            if (instance != null) return instance;
            instance = new AppLifecycleTracker();
            return instance;
        }
    }

    @TargetApi(14)
    public void init(Application application) {
        // Null is rejected before any field is set or any callback is registered.
        checkApplication(application);
        this.application = application;
        registerLifecycleCallbacks();
    }

    //to track application status
    @TargetApi(14)
    private void registerLifecycleCallbacks() {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                dispatchActivityCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                dispatchActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                dispatchActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                dispatchActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                dispatchActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                dispatchActivitySaveInstanceState(activity, outState);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                dispatchActivityDestroyed(activity);
            }
        });
    }

    private void setCurrentActivity(@NonNull Activity activity){
        currentActivity = new WeakReference<>(activity);
    }

    private ApplicationCallback[] getApplicationCallbackArray() {
        ApplicationCallback[] callbacks = null;
        synchronized (mApplicationCallbacks) {
            if (mApplicationCallbacks.size() > 0) {
                // Example: with 3 listeners and a buffer of length 3, the buffer is reused. After
                // a fourth listener is added, a new array of 4 is made. toArray fills and returns
                // the buffer when it is exactly the right size.
                if (null == applicationCallbacksArray || applicationCallbacksArray.length != mApplicationCallbacks.size()) {
                    applicationCallbacksArray = new ApplicationCallback[mApplicationCallbacks.size()];
                }
                callbacks = mApplicationCallbacks.toArray(applicationCallbacksArray);
            }
            // Returns null for an empty list, which is why every dispatch method checks for null
            // before looping.
            return callbacks;
        }
    }

    private ActivityCallback[] getActivityCallbackArray() {
        ActivityCallback[] callbacks = null;
        synchronized (mActivityLifecycleCallbacks) {
            if (mActivityLifecycleCallbacks.size() > 0) {
                if (null == activityCallbacksArray || activityCallbacksArray.length != mActivityLifecycleCallbacks.size()) {
                    activityCallbacksArray = new ActivityCallback[mActivityLifecycleCallbacks.size()];
                }
                callbacks = mActivityLifecycleCallbacks.toArray(activityCallbacksArray);
            }
            return callbacks;
        }
    }

    private void dispatchApplicationEnterForeground() {
        ApplicationCallback[] callbacks = getApplicationCallbackArray();
        if (null != callbacks) {
            for (ApplicationCallback callback : callbacks) {
                callback.onApplicationEnterForeground(application);
            }
        }
    }

    private void dispatchApplicationEnterBackground() {
        ApplicationCallback[] callbacks = getApplicationCallbackArray();
        if (null != callbacks) {
            for (ApplicationCallback callback : callbacks) {
                callback.onApplicationEnterBackground(application);
            }
        }
    }

    private void dispatchActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityCallback[] callbacks = getActivityCallbackArray();
        if (null != callbacks) {
            for (int i = 0; i < callbacks.length; i++) {
                callbacks[i].onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    private void dispatchActivityStarted(Activity activity) {
        // The current activity is recorded before the count changes and before listeners run, so
        // listeners already see it as current.
        setCurrentActivity(activity);

        // Trace for a rotation with one visible activity: the stop sets the flag to true and the
        // count drops 1→0 with no background event. The new instance's start passes true, so 0→1
        // sends no foreground event, and the flag is then cleared.
        updateActivityVisibleCount(true, mIgnoreActivityVisibleCountChange);
        // Cleared after use, so a later genuine start from zero still reports the foreground
        // event.
        mIgnoreActivityVisibleCountChange = false;

        ActivityCallback[] callbacks = getActivityCallbackArray();
        if (null != callbacks) {
            for (int i = 0; i < callbacks.length; i++) {
                callbacks[i].onActivityStarted(activity);
            }
        }
    }

    private void dispatchActivityResumed(Activity activity) {
        ActivityCallback[] callbacks = getActivityCallbackArray();
        if (null != callbacks) {
            for (int i = 0; i < callbacks.length; i++) {
                callbacks[i].onActivityResumed(activity);
            }
        }
    }

    private void dispatchActivityPaused(Activity activity) {
        ActivityCallback[] callbacks = getActivityCallbackArray();
        if (null != callbacks) {
            for (int i = 0; i < callbacks.length; i++) {
                callbacks[i].onActivityPaused(activity);
            }
        }
    }

    private void dispatchActivityStopped(Activity activity) {
        // The flag is computed before the decrement, because the same value both suppresses this
        // stop's background event and is carried over to the next start.
        mIgnoreActivityVisibleCountChange = isActivityConfigChanging(activity);

        updateActivityVisibleCount(false, mIgnoreActivityVisibleCountChange);

        ActivityCallback[] callbacks = getActivityCallbackArray();
        if (null != callbacks) {
            for (int i = 0; i < callbacks.length; i++) {
                callbacks[i].onActivityStopped(activity);
            }
        }
    }

    private void dispatchActivitySaveInstanceState(Activity activity, Bundle outState) {
        ActivityCallback[] callbacks = getActivityCallbackArray();
        if (null != callbacks) {
            for (int i = 0; i < callbacks.length; i++) {
                callbacks[i].onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    private void dispatchActivityDestroyed(Activity activity) {
        ActivityCallback[] callbacks = getActivityCallbackArray();
        if (null != callbacks) {
            for (int i = 0; i < callbacks.length; i++) {
                callbacks[i].onActivityDestroyed(activity);
            }
        }
    }

    /**
     * The count always moves by one. The ignore flag only suppresses the application-level
     * dispatch, so the count stays balanced across configuration changes.
     */
    private void updateActivityVisibleCount(boolean increaseCount, boolean ignoreActivityConfigChange) {
        if (increaseCount) {
            final int pre = mActivityVisibleCount;
            mActivityVisibleCount++;
            if (pre == 0 && !ignoreActivityConfigChange) {
                dispatchApplicationEnterForeground();
            }
        } else {
            mActivityVisibleCount--;
            // The background event fires only when the count lands exactly on zero. Further stops
            // that push it below zero do not fire it again.
            if (mActivityVisibleCount == 0 && !ignoreActivityConfigChange) {
                dispatchApplicationEnterBackground();
            }
        }
    }

    private void checkApplication(Application application) throws IllegalArgumentException, IllegalStateException {
        if (application == null) {
            throw new IllegalArgumentException("Cannot attach to null application.");
        }
    }

    /**
     * Receives app-wide transitions derived from the visible-activity count rather than
     * per-activity events.
     */
    public interface ApplicationCallback {

        void onApplicationEnterForeground(Application app);

        void onApplicationEnterBackground(Application app);
    }

    /**
     * Mirrors the framework activity callbacks. Each method is invoked on every listener in list
     * order.
     */
    public interface ActivityCallback {
        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivitySaveInstanceState(Activity activity, Bundle outState);

        void onActivityDestroyed(Activity activity);
    }
}
