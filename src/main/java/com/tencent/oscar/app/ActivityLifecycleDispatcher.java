package com.tencent.oscar.app;

import android.app.Application;
import android.content.Context;
import android.location.Location;

/**
 * The editor's application-wide state: the host application's context, the signed-in account
 * and the last known location. LifePlayApplication fills it in at start-up.
 */
public class ActivityLifecycleDispatcher {
    private static ActivityLifecycleDispatcher instance;

    protected Application application;
    protected Location location;

    protected ActivityLifecycleDispatcher() {
        instance = this;
    }

    public static ActivityLifecycleDispatcher get() {
        return instance;
    }

    public Context getApplicationContext() {
        return application;
    }

    /** The id of the signed-in account, or null when nobody is signed in. */
    public String getActiveAccountId() {
        return LifePlayApplication.getCurrUser() != null ? LifePlayApplication.getCurrUser().id : null;
    }

    /** The device's anonymous id, used in reports when nobody is signed in. */
    public String getAnonymousAccountId() {
        return application == null ? null : android.provider.Settings.Secure.getString(
                application.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    public Location getLocation() {
        return location;
    }
}
