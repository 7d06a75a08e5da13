/*
 * Gives access to the default SharedPreferences and reads app settings from it. The preferences
 * object is looked up once through the application context held by ActivityLifecycleDispatcher.
 * The video compression getters take a remote WnsConfig value as the fallback and let a locally
 * stored preference override it. The remaining getters read an account id and two debug switches.
 */
package com.tencent.oscar.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.oscar.app.ActivityLifecycleDispatcher;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.config.PrefsKeys;
import com.tencent.oscar.config.WnsConfig;

public class PreferenceHelper {
    private static int sDefaultFlag = 0;

    private static SharedPreferences mDefPrefs;

    private static final String TAG = PreferenceHelper.class.getSimpleName();

    /**
     * The first call caches the preferences; the second null check inside the lock keeps two
     * racing threads from both creating it.
     */
    public static SharedPreferences getDefaultPrefs() {
        if (mDefPrefs == null) {
            synchronized (PreferenceHelper.class) {
                if (mDefPrefs == null) {
                	Context application = ActivityLifecycleDispatcher.get().getApplicationContext();
                    mDefPrefs = PreferenceManager.getDefaultSharedPreferences(application);
                }
            }
        }
        return mDefPrefs;
    }

    public static int getVideoCompressFramerate(){
        // The remote config supplies the fallback (25 when unset); a value stored under
        // VIDEO_COMPRESS_FRAME_RATE wins over it.
        int config = WnsConfig.getConfig("OscarVideoCompressParam", "CompressFramerate", 25);
        config = PreferenceHelper.getDefaultPrefs().getInt(PrefsKeys.VIDEO_COMPRESS_FRAME_RATE, config);
        return config;
    }

    public static int getVideoCompressBitrate(){
        int config = WnsConfig.getConfig("OscarVideoCompressParam", "CompressBitrate", 5242880);
        boolean isMagicEnable = WnsConfig.getConfig("OscarVideoCompressParam", "CompressMagicSwitch", 1) == 1;
        if (isMagicEnable) {
            // With no stored factor this gives 2097152 × 2.5 = 5242880, the same as the remote
            // default; a stored factor of 2 gives 4194304, and the cast drops any fraction.
            config = (int) (2097152 *
                    (isVideoCompressMagicFactorInited() ? getVideoCompressMagicFactor() : 2.5F));
        }

        // A stored bitrate overrides both the remote value and the computed value.
        config = PreferenceHelper.getDefaultPrefs().getInt(PrefsKeys.VIDEO_COMPRESS_BITRATE, config);
        return config;
    }

    public static float getVideoCompressMagicFactor(){
        // Returns 1 when nothing is stored, so callers check isVideoCompressMagicFactorInited to
        // tell that apart from a stored factor.
        float config = PreferenceHelper.getDefaultPrefs().getFloat(PrefsKeys.VIDEO_COMPRESS_MAGIC_FACTOR, 1);
        return config;
    }

    public static boolean isVideoCompressMagicFactorInited(){
        return PreferenceHelper.getDefaultPrefs().getBoolean(PrefsKeys.VIDEO_COMPRESS_MAGIC_FACTOR_INITED, false);
    }

    public static String getAnonymousId() {
        return getDefaultPrefs().getString("ACCOUNT:WEISHI_ANONYMOUD_ID", "");
    }

    public static boolean isDcReportInfoEnabled(){
        Logger.d(TAG,"isDcreportInfoEnabled = "+PreferenceHelper.getDefaultPrefs().getBoolean("weishi_dc_report_info_enabled", false));
        return PreferenceHelper.getDefaultPrefs().getBoolean("weishi_dc_report_info_enabled", false);
    }

    public static boolean isStatReportLogDebugEnabled(){
        return PreferenceHelper.getDefaultPrefs().getBoolean("weishi_stat_report_log_debug_enabled", false);
    }

}
