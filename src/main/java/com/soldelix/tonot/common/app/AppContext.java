package com.soldelix.tonot.common.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import com.soldelix.tonot.common.util.Size;

/**
 * Holds the application context for code that has no Context of its own. The Application sets it
 * in onCreate through {@link #initialize(Context)}.
 */
public class AppContext {
    @SuppressLint("StaticFieldLeak")
    private static final AppContext INSTANCE = new AppContext();
    private Context appContext;

    public static void initialize(Context context) {
        INSTANCE.appContext = context.getApplicationContext();
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static AppContext get() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * The display size in pixels as the resources report it.
     */
    public Size getScreenSize() {
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        return new Size(dm.widthPixels, dm.heightPixels);
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(appContext, resId);
    }
}
