/*
 * Caches server-pushed priority configuration in a SharedPreferences file named per process. Each
 * value is stored as a string under "group_key", with both parts lowercased. configUpdated clears
 * the file, then writes the current QUA under VERSION_KEY along with every non-null value and
 * commits. getDefaultValue reads values back after checking that the stored QUA matches
 * WnsConfig.getQUA, and wipes the cache on a mismatch. The static flags let the emptiness check
 * call getAll only once per process.
 */
package com.tencent.oscar.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.component.utils.ProcessUtils;
import com.tencent.oscar.base.utils.Logger;

import java.util.Map;
import java.util.Set;

/**
 * Description: (优先级配置的本地缓存)<br>
 */
public class WeishiPriorityConfig {

    private final static String TAG = "WeishiPriorityConfig";

    private final static String VERSION_KEY = "WeishiPriorityConfig_version_qua";
    /**
     * Process-wide flags: the first validity check scans the file, and later checks trust
     * isDataEmpty, which clearPersistent sets and configUpdated resets.
     */
    private static boolean isFirstRun = true;
    private static boolean isDataEmpty = false;

    // 实例
    private static WeishiPriorityConfig instance = new WeishiPriorityConfig();
    /**
     * 获取实例
     */
    public static WeishiPriorityConfig getInstance()
    {
        return instance;
    }

    private SharedPreferences sharedPreferences; // SharedPreferences


    /**
     * 获取优先级配置信息
     *
     * 从磁盘缓存中寻找，找不到则返回默认值
     */
    public synchronized String getDefaultValue(String mainKey, String secKey, String defautValue)  {
        // A version mismatch clears everything and returns the caller's default; an empty or
        // unreadable cache counts as valid and falls through to the lookup, which then yields the
        // default.
        if (!isValidPersistent())
        {
            // 版本有变化的情况下，清除所有缓存配置
            clearPersistent();
            return defautValue;
        }

        final SharedPreferences preferences = getPreferences();
        // Lowercasing matches the keys written by configUpdated, so ("VideoSvrList", "X") reads
        // "videosvrlist_x"; a null key throws here.
        mainKey = mainKey.toLowerCase();
        secKey = secKey.toLowerCase();

        String value = defautValue;
        if ( preferences != null )
        {
            value = preferences.getString(getPreferencesKey(mainKey, secKey), defautValue);
            Logger.i(TAG, "get priority cfg mainKey=" + mainKey + ", secKey="
                    + secKey + ", val="
                    + value);
        }
        else
        {
            Logger.w(TAG, "getting value null");
        }

        return value;
    }

    private boolean isValidPersistent(){
        boolean isEmptyData = true;
        boolean valid = true;
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // getAll builds a full map, so it runs only on the first check; later calls reuse the
            // remembered emptiness.
            if (isFirstRun) {
                isFirstRun = false;
                Map<String, ?> gconfigPreferences = preferences.getAll();
                if (gconfigPreferences != null && gconfigPreferences.size() == 0) {
                    isDataEmpty = true;
                    isEmptyData = true;
                } else {
                    isEmptyData = false;
                }
            } else {
                isEmptyData = isDataEmpty;
            }
        }
        if(preferences != null && !isEmptyData){
            // The cache is valid only when the QUA stored at save time equals the current one.
            valid = preferences.getString(VERSION_KEY, "").equals(WnsConfig.getQUA());
        }
        return valid;
    }

    /**清理并保存配置*/
    public synchronized void configUpdated(Map<String, Map<String, Object>> groupValues) {
        Logger.w(TAG,"settings saving");
        // Clearing first drops groups that are absent from groupValues; the clear is committed
        // separately from the new values.
        clearPersistent();
        long start = System.currentTimeMillis();

        final Editor editor =  edit();
        if ( editor != null)
        {
            // The version goes into the same commit as the values, so later reads validate them
            // against this build.
            editor.putString(VERSION_KEY, WnsConfig.getQUA());
            // 刷新缓存
            for( Object o : groupValues.entrySet() )
            {
                // The loop variable is Object, hence the casts; null group maps and null values
                // are skipped, and other values are stored using toString.
                String  groupKey = ((Map.Entry<String, Map<String, Object>>) o).getKey();
                Map<String, Object> groupMap = ((Map.Entry<String, Map<String, Object>>) o).getValue();

                if ( groupMap == null )continue;
                Set<String> groupKeySet = groupMap.keySet();

                for (String key : groupKeySet) {
                    Object value = groupMap.get(key);
                    if (value != null) {
                        String valString = value.toString();
                        saveSettingWithoutCommit(editor, groupKey.toLowerCase(), key.toLowerCase(), valString);
                    }
                }

            }
            // Marks the cache non-empty so later validity checks compare the version instead of
            // treating the cache as empty.
            isDataEmpty = false;
            editor.commit();
        }

        Logger.w(TAG,"settings saved,time cost=" + (System.currentTimeMillis() - start));
    }

    /** 获取缓存key值
     */
    private String getPreferencesKey(String mainKey, String secKey)
    {
        // For example, group "extraconfig" with key "x" gives "extraconfig_x".
        return mainKey + "_" + secKey;
    }

    /** 获取缓存
     */
    private SharedPreferences getPreferences()
    {
        try
        {
            // The file name includes the process name, so each process keeps its own cache; any
            // exception returns null, and callers then skip the read or write.
            if (null == sharedPreferences)
            {
                sharedPreferences = SdkContext.getContext().getSharedPreferences("WeishiPriorityConfig_"+ ProcessUtils.getProcessName(SdkContext.getContext()), Context.MODE_PRIVATE);
            }
            return sharedPreferences;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** 获取编辑器
     */
    private Editor edit()
    {
        if ( getPreferences() == null )
        {
            return null;
        }
        else
        {
            return getPreferences().edit();
        }
    }

    /** 保存设置,未提交
     */
    private void saveSettingWithoutCommit(final Editor editor, String mainKey, String secKey, String value)
    {
        editor.putString(getPreferencesKey(mainKey, secKey), value);
    }

    private void clearPersistent(){
        SharedPreferences preferences = getPreferences();
        if(preferences != null){
            // commit() is synchronous, so the clear reaches disk before new values are written.
            preferences.edit().clear().commit();
        }
        isDataEmpty = true;
    }

    /**检查视频节点ip的有效性*/
    private boolean checkVideoHost(String mainKey, String secKey) {
        // Returns true only for the VideoSvrList direct or backup download IP keys and the
        // ExtraConfig master or backup IP list keys, compared case-sensitively; empty keys and all
        // others give false.
        boolean result = true;
        if (TextUtils.isEmpty(mainKey) || TextUtils.isEmpty(secKey)) {
            result = false;
        } else if (mainKey.equals("VideoSvrList")
                && (secKey.equals("DownloadDirectIPVideo") || secKey.equals("DownloadBackupIPVideo"))) {
            result = true;
        } else if (mainKey.equals("ExtraConfig")
                && (secKey.equals("video_masterIplist") || secKey.equals("video_backupIplist"))) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

}
