/*
 * Base screen recording whether it is resumed or destroyed for callers, and noting each creation
 * in the application's trace list.
 */
package com.tencent.oscar.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** The base of the editor's own screens; notes their creation for crash traces. */
public class BaseActivity extends AppCompatActivity {
    private boolean resumed;
    private boolean destroyed;

    public boolean isActivityResumed() {
        return resumed;
    }

    public boolean isActivityDestroyed() {
        return destroyed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so the flag is already false while pausing runs.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get() may be null or another dispatcher; instanceof is false for null, so then no note
        // is added.
        if (ActivityLifecycleDispatcher.get() instanceof LifePlayApplication) {
            ((LifePlayApplication) ActivityLifecycleDispatcher.get()).addTrace(getClass().getSimpleName() + ":onCreate");
        }
    }
}
