package com.tencent.oscar.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** The base of the editor's own screens; notes their creation for crash traces. */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActivityLifecycleDispatcher.get() instanceof LifePlayApplication) {
            ((LifePlayApplication) ActivityLifecycleDispatcher.get()).addTrace(getClass().getSimpleName() + ":onCreate");
        }
    }
}
