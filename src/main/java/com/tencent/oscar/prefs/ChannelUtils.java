/*
 * Finds the app's distribution channel id by checking, in turn, a static cache, the value saved in
 * default SharedPreferences, and the CHANNEL entry in the application's manifest meta-data, then
 * falling back to a caller default. A value read from meta-data is saved together with the current
 * version code. A saved value is used only while that version code still matches, so after an app
 * update the meta-data is read again.
 */
package com.tencent.oscar.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.config.WnsConfig;

public class ChannelUtils {
    private static final String TAG = ChannelUtils.class.getSimpleName();

    /**
     * Process-wide cache; once it is non-empty, getChannel returns it without touching preferences
     * or meta-data.
     */
    private static String mChannelId;

    public static String getChannel(Context context) {
        return getChannel(context, "DEBUG_T");
    }

	public static String getChannel(Context context, String defaultChannel) {
		String result;
        if (!TextUtils.isEmpty(mChannelId)) {
            result = mChannelId;
		//先读本地保存的
        } else {
            // An empty saved value leaves the cache empty, so a later call repeats the whole
            // lookup.
            mChannelId = getSavedChannel(context);
            if (!TextUtils.isEmpty(mChannelId)) {
                result = mChannelId;
			//再读meta data中保存的
            } else {
                // Passing null as the default means a missing CHANNEL entry comes back as null,
                // which the empty check below treats the same as empty.
                mChannelId = readChannelFromMetaData(context, null);
                if (!TextUtils.isEmpty(mChannelId)) {
                    // Saving here lets later launches of the same version code take the
                    // preferences path and skip the meta-data read.
                    saveChannel(context, mChannelId);
                    result = mChannelId;
				//都没有使用传入的默认值
                } else {
                    // The default is returned but neither cached nor saved.
                    result = defaultChannel;
                }
            }
        }
        return result;
	}

    /** 从ApplicationInfo元数据中读取渠道ID */
    private static String readChannelFromMetaData(Context context, String defaultChannel) {
        // load ApplicationInfo
        ApplicationInfo appinfo = context.getApplicationInfo();
        // The context's ApplicationInfo may come without metaData, so it is fetched again with
        // GET_META_DATA; a failure here is ignored and keeps the first result.
        if (appinfo == null || appinfo.metaData == null) {
            try {
                appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
            } catch (Throwable t) {
            }
        }

        // read channel from application meta data
        String channel = null;
        if (appinfo != null && appinfo.metaData != null) {
            try {
                // A read error is logged and leaves channel null, which is then treated as not
                // found.
                channel = appinfo.metaData.getString("CHANNEL");
            } catch (Throwable e) {
                Logger.w(TAG, "fail to read channel id", e);
            }
        }

        // if channel is not found from application meta data
        // return the default value
        if (TextUtils.isEmpty(channel)) {
            return defaultChannel;
        }

        return channel;
    }

    private static void saveChannel(Context context, String channel) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CHANNEL", channel);
        // The version code stored alongside lets getSavedChannel reject this value once the app
        // version changes.
        editor.putInt("channel_version", WnsConfig.getVersionCode());
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    private static String getSavedChannel(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int currVersionCode = WnsConfig.getVersionCode();
        // A version code of -1 counts as unknown, so nothing saved is trusted; likewise saved
        // version 120 against current 121 returns an empty string.
        if (currVersionCode == -1) {
            return "";
        }
        int prefsVersionCode = prefs.getInt("channel_version", -1);
        if (prefsVersionCode == -1) {
            return "";
        }
        if (currVersionCode != prefsVersionCode) {
            return "";
        }
        return prefs.getString("CHANNEL", "");
    }
}
