/*
 * Stores per-user video duration limits in the app's default SharedPreferences. Each key is a
 * fixed prefix plus the current uid from UidProvider, so every account keeps its own value. The
 * real limit and a separate test limit use different prefixes.
 * getUserVideoDurationLimit(long,long) derives the limit for one shoot from the stored real limit.
 */
package com.tencent.oscar.config;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.MicrovisionSDK.service.UidProvider;
import com.tencent.component.utils.LogUtil;

/**
 * description  :微视参数
 */

public class WeishiParams {

    private static final String TAG = WeishiParams.class.getSimpleName();
    private static SharedPreferences mDefPrefs; // SharedPreferences
    private static final String PREFS_USER_VIDEO_DURATION_LIMIT = "PREFS_USER_VIDEO_DURATION_LIMIT_";// 视频时长限制，单位ms

    /**
     * Creates the preferences handle once using double-checked locking on the class, reading
     * SdkContext's context on the first call.
     */
    private static SharedPreferences getDefaultPrefs() {
        if (null == mDefPrefs) {
            synchronized (WeishiParams.class) {
                if (null == mDefPrefs) {
                    mDefPrefs = PreferenceManager.getDefaultSharedPreferences(SdkContext.getContext());
                }
            }
        }

        return mDefPrefs;
    }

    private static String getUserVideoDurationLimitKey() {
        return PREFS_USER_VIDEO_DURATION_LIMIT + UidProvider.getUid();
    }

    public static long getUserVideoDurationLimit() {
        // An unset limit reads as RECORD_LONG_VIDEO_MAX_TIME, 60000 ms.
        return getDefaultPrefs().getLong(getUserVideoDurationLimitKey(), WeishiConfig.RECORD_LONG_VIDEO_MAX_TIME);
    }

    /**
     * With fixedDuration > 0 the result is the fixed duration capped at the stored maximum: with a
     * maximum of 60000, fixed 15000 gives 15000 and fixed 90000 gives 60000. Otherwise the
     * template length is subtracted, so a 60000 maximum with a 20000 template gives 40000, and a
     * template at or above the maximum returns the maximum unchanged.
     */
    public static long getUserVideoDurationLimit(long fixedDuration, long templateDuration) {
        long limit = fixedDuration;
        long maxDuration = WeishiParams.getUserVideoDurationLimit();
        if (fixedDuration > 0) { // 单段视频时长固定
            if (fixedDuration > 0 && maxDuration >= fixedDuration) { // 不超过最大视频时长时使用固定时长
                limit = fixedDuration;
            } else {
                limit = maxDuration;
            }
        } else { // 拼接视频时长限制
            if (maxDuration > templateDuration) {
                limit = maxDuration - templateDuration; // 算上模板总时长
            } else {
                limit = maxDuration;
            }
        }

        return limit;
    }

    /*
      *更新用户视频时长
      */
    public static void updateUserVideoDurationLimit(long limit) {
        // Negative limits are ignored, so the previous value or the 60000 ms default stays;
        // apply() writes to disk asynchronously.
        if (limit >= 0) { // 下发的必须可靠
            LogUtil.d(TAG, "updateUserVideoDurationLimit:" + limit);
            getDefaultPrefs().edit().putLong(getUserVideoDurationLimitKey(), limit).apply();
        }
    }

    private static final String PREFS_USER_VIDEO_DURATION_LIMIT_TEST = PREFS_USER_VIDEO_DURATION_LIMIT + "TEST_";// 视频时长限制，仅用于测试，单位ms
    //用于测试的限制视频时长，单位ms
    private static String getUserVideoDurationLimitTestKey() {
        return PREFS_USER_VIDEO_DURATION_LIMIT_TEST + UidProvider.getUid();
    }

    public static long getTestUserVideoDurationLimit() {
        // Unlike the real limit, an unset test limit reads as 0.
        long currentLimit = getDefaultPrefs().getLong(getUserVideoDurationLimitTestKey(), 0);
        LogUtil.d(TAG, "getTestUserVideoDurationLimit:" + currentLimit);
        return currentLimit;
    }

    public static void setTestUserVideoDurationLimit(long limit) {
        if (limit >= 0) { // 下发的必须可靠
            LogUtil.d(TAG, "setTestUserVideoDurationLimit:" + limit);
            getDefaultPrefs().edit().putLong(getUserVideoDurationLimitTestKey(), limit).apply();
        }
    }
}
