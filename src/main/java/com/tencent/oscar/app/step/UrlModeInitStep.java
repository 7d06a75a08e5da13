/*
 * Decides the URL mode at startup. It reads the URL_MODE meta-data from the app's manifest, keeps
 * it only within 1 to 3, and stores the result as AppConfig.URL_DEFAULT_MODE. It then lets a saved
 * preference override that value for AppConfig.URL_MODE.
 */
package com.tencent.oscar.app.step;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.oscar.app.ActivityLifecycleDispatcher;
import com.tencent.oscar.app.startup.StartupStep;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.config.AppConfig;
import com.tencent.oscar.prefs.PreferenceHelper;

public class UrlModeInitStep extends StartupStep {

    private static final String TAG = UrlModeInitStep.class.getSimpleName();

    /**
     * Starts at 1, and every path in execute assigns it before it is stored.
     */
    private int urlMode = 1;

    @Override
    public void execute() {
        try {
            ApplicationInfo applicationInfo = ActivityLifecycleDispatcher.get().getApplicationContext()
                    .getPackageManager().getApplicationInfo(
                            ActivityLifecycleDispatcher.get().getApplicationContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            int mode = applicationInfo.metaData.getInt("URL_MODE", AppConfig.URL_DEFAULT_MODE);
            // 只接受 1 到 3 的取值，否则使用默认值
            if (mode < 1 || mode > 3) {

                // Example: a meta-data value of 0 or 5 falls back to the current default, while 2
                // is kept as is.
                urlMode = AppConfig.URL_DEFAULT_MODE;
            } else {
                urlMode = mode;
            }
            Logger.i(TAG, "url_mode:" + mode + ",final urlMode:" + urlMode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e);
            // When the package lookup fails, the mode resets to 1 whatever the current default is.
            urlMode = 1;
        }
        AppConfig.URL_DEFAULT_MODE = urlMode;
        // A stored pref_key_umode wins over the manifest result; with none stored, URL_MODE equals
        // the value just saved as the default.
        AppConfig.URL_MODE = PreferenceHelper.getDefaultPrefs().getInt("pref_key_umode", urlMode);
        Logger.i(TAG, "AppConfig.URL_MODE:" + AppConfig.URL_MODE);
    }
}
