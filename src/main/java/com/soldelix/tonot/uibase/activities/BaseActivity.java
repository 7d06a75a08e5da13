/*
 * Base for the app's activities. It asks for portrait orientation in onCreate, logs each lifecycle
 * callback with the concrete class's simple name, and reports pause and resume to the Umeng
 * analytics agent.
 */
package com.soldelix.tonot.uibase.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.winom.olog.Logger;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Null until onCreate sets it, so any lifecycle log before that would print null.
     */
    private String mClassName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            // a failed orientation request is ignored
        }

        mClassName = getClass().getSimpleName();
        Logger.d("BaseActivity", "%s onCreate", mClassName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d("BaseActivity", "%s onDestroy", mClassName);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d("BaseActivity", "%s onStop", mClassName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.d("BaseActivity", "%s onStart", mClassName);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.d("BaseActivity", "%s onRestart", mClassName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("BaseActivity", "%s onPause", mClassName);
        // onPause and onResume report to MobclickAgent in pairs, so subclasses that override them
        // must call super to keep session tracking balanced.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("BaseActivity", "%s onResume", mClassName);
        MobclickAgent.onResume(this);
    }
}
