/*
 * Gives static access to two SharedPreferences stores: the app's default preferences and a
 * separate store named pitu_materials. Both references live in static fields filled by init or
 * lazily by their getters, so callers can skip init as long as SdkContext already holds a context.
 * Every typed getter and setter below works on the default store only. Setters use apply, so the
 * new value can be read at once from memory while the disk write happens later. The material store
 * is only handed out raw through getMaterialPrefs.
 */
package com.tencent.ttpic.qzcamera.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;

import java.util.Set;

public class PrefsUtils {
    /**
     * Key names are public so other classes can share them. Of these, only the mute, low-device,
     * device-score, last-music id and start-time, four camera-bubble and seek-tips keys are used
     * by methods in this class.
     */
    public static final String PREFS_KEY_ANIM_CAMERA = "camera_anim_home";
    public static final String PREFS_KEY_CAMERA_BUBBLE_LOCAL = "PREFS_KEY_CAMERA_BUBBLE_LOCAL";
    public static final String PREFS_KEY_CAMERA_BUBBLE_MUSIC = "PREFS_KEY_CAMERA_BUBBLE_MUSIC";
    public static final String PREFS_KEY_CAMERA_BUBBLE_PENDANT = "PREFS_KEY_CAMERA_BUBBLE_PENDANT";
    public static final String PREFS_KEY_CAMERA_BUBBLE_TOPIC = "PREFS_KEY_CAMERA_BUBBLE_TOPIC";
    public static final String PREFS_KEY_CAMERA_COSMETICS_SELECT = "camera_cosmetics_select";
    public static final String PREFS_KEY_COS_FUN_CATEGORIES = "pref_key_cos_fun_categories";
    public static final String PREFS_KEY_DATA_REPORT = "data_report";
    public static final String PREFS_KEY_DEBUG_MODE_CHANGED = "pref_key_debug_mode_changed";
    public static final String PREFS_KEY_DEVICE_SCORE = "device_score";
    public static final String PREFS_KEY_ENTER_COUNT = "prefs_key_enter_count";
    public static final String PREFS_KEY_HAS_NEW_MATERIAL = "new_material";
    public static final String PREFS_KEY_HUBBLE_DATA_REPORT = "hubble_data_report";
    public static final String PREFS_KEY_IS_FIRST_CLICK_SWITCHBTN = "prefs_key_is_first_click_switchbtn";
    public static final String PREFS_KEY_IS_LOW_DEVICE = "is_low_device";
    public static final String PREFS_KEY_IS_MATERIAL_MUTE = "prefs_key_is_material_mute";
    public static final String PREFS_KEY_IS_NEW_OR_UPGRADE = "pref_key_is_new_or_upgrade";
    public static final String PREFS_KEY_LASTMUSIC_ID = "PREFS_KEY_LASTMUSIC_ID";
    public static final String PREFS_KEY_LASTMUSIC_STARTTIME = "PREFS_KEY_LASTMUSIC_STARTTIME";
    public static final String PREFS_KEY_NEED_OPEN_FAST_CAPTURE_4_BACK = "prefs_key_user_need_open_fast_capture_4_back";
    public static final String PREFS_KEY_NEED_OPEN_FAST_CAPTURE_4_FRONT = "prefs_key_user_need_open_fast_capture_4_front";
    public static final String PREFS_KEY_NEED_SHOW_GUIDE = "prefs_key_need_show_guide";
    public static final String PREFS_KEY_NEED_SHOW_H_GUIDE = "camera_need_show_h_guide";
    public static final String PREFS_KEY_NEED_SHOW_ZOOM_GUIDE = "camera_need_show_zoom_guide";
    public static final String PREFS_KEY_ONLINE_MATERIAL_VERSION = "olm_ver";
    public static final String PREFS_KEY_PULL_CAMERA_CHANGE_MODE_COUNT = "pull_camera_change_mode_count";
    public static final String PREFS_KEY_PULL_CAMERA_GIF_GUIDE_COUNT = "pull_camera_gif_guide_count";
    public static final String PREFS_KEY_PULL_CAMERA_USE_COUNT = "pull_camera_use_count";
    public static final String PREFS_KEY_PULL_CAMERA_VIDEO_GUIDE_COUNT = "pull_camera_video_guide_count";
    public static final String PREFS_KEY_SHOWED_FAST_CAPTURE_RESULT_DIALOG_4_BACK = "prefs_key_showed_fast_capture_result_dialog_4_back";
    public static final String PREFS_KEY_SHOWED_FAST_CAPTURE_RESULT_DIALOG_4_FRONT = "prefs_key_showed_fast_capture_result_dialog_4_front";
    public static final String PREFS_KEY_SHOWED_LONG_RECORD_TIPS = "prefs_key_show_long_record_tips";
    public static final String PREFS_KEY_SHOWED_SHORT_RECORD_TIPS = "prefs_key_show_short_record_tips";
    public static final String PREFS_KEY_SHOWED_STICKER_TIPS = "prefs_key_show_sticker_tips";
    public static final String PREFS_KEY_STORAGE = "pref_key_storage";
    public static final String PREFS_KEY_SYNC_QZONE = "key_sync_qzone";
    public static final String PREFS_KEY_USER_GUIDE_CAMERA_COS_FUN_TIPS = "prefs_key_user_guide_camera_cos_fun_tips";
    public static final String PREFS_KEY_USER_GUIDE_GOTO_COSMETICS_TIPS_BY_VERSION = "prefs_key_user_guide_goto_cosmetics_by_version";
    public static final String PREFS_KEY_USER_GUIDE_RECORD_VIDEO_TIPS = "prefs_key_user_guide_record_video_tips";
    public static final String PREFS_KEY_USER_GUIDE_SWIPE_EFFECT_LEVEL_TIPS = "prefs_key_user_guide_swipe_effect_level_tips";
    public static final String PREFS_KEY_UUID = "wm_uuid";
    public static final String PREFS_KEY_VERSION_CODE = "prefs_key_version_code";
    public static final String PREFS_KEY_VIDEO_CATEGORIES = "pref_key_video_categories";
    public static final String PREFS_KEY_VIDEO_EDITOR_MUSIC_LYRIC_TIPS = "PREFS_KEY_VIDEO_EDITOR_MUSIC_LYRIC_TIPS";
    public static final String PREFS_KEY_VIDEO_EDITOR_PUBLISH_SHARED = "PREFS_KEY_VIDEO_EDITOR_PUBLISH_SHARED";
    public static final String PREFS_KEY_VIDEO_EDITOR_SEEK_TIPS = "PREFS_KEY_VIDEO_EDITOR_SEEK_TIPS";
    public static final String PREFS_KEY_VIDEO_EDITOR_SHARED = "PREFS_KEY_VIDEO_EDITOR_SHARED";
    public static final String PREFS_NAME_USER_GUIDE = "prefs_user_guide";
    public static final String PREFS_NAME_VERSION = "prefs_version";
    public static final String PREF_KEY_1ST_QUA = "pref_key_1st_qua";
    public static final String PREF_KEY_GPU_RENDER_NAME = "pref_key_gpu_render_name";
    public static final String PREF_KEY_OPEN_WITH_FRONT_CAMERA = "pref_key_open_with_front_camera";
    public static final String PREF_KEY_RECORD_MATERIAL_ID = "pref_key_record_material_id";
    public static final String PREF_KEY_RECORD_TAB_INDEX = "pref_key_record_tab_index";
    public static final String PREF_KEY_WATERMARK = "pref_key_watermark";
    public static final String SAVE_TO_LOCAL_ENABLE = "key_save_local_enabled";
    /**
     * Null until init or the first getDefaultPrefs call; init overwrites it on every call.
     */
    private static SharedPreferences defaultPrefs = null;
    /**
     * Null until init or the first getMaterialPrefs call, and it points at its own named store,
     * separate from defaultPrefs.
     */
    private static SharedPreferences materialPrefs = null;
    private static final String TAG = PrefsUtils.class.getSimpleName();

    /**
     * Loads both stores in one go. It needs SdkContext to hold a context, and calling it again
     * simply reassigns both fields.
     */
    public static void init() {
        LogUtils.d(TAG, "[init] + BEGIN");
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(SdkContext.getContext());
        materialPrefs = SdkContext.getContext().getSharedPreferences("pitu_materials", 4);
        LogUtils.d(TAG, "[init] + END");
    }

    /**
     * On first use this runs init, which also fills materialPrefs as a side effect. If the field
     * is still null afterwards, it falls back to a retry inside the lock.
     */
    public static SharedPreferences getDefaultPrefs() {
        if (defaultPrefs == null) {
            init();
        }
        // Reached only when init left the field null; the lookup is then repeated inside the class
        // lock.
        if (defaultPrefs == null) {
            synchronized (PrefsUtils.class) {
                defaultPrefs = PreferenceManager.getDefaultSharedPreferences(SdkContext.getContext());
            }
        }
        return defaultPrefs;
    }

    /**
     * Unlike getDefaultPrefs, this never runs init and so leaves defaultPrefs untouched; it loads
     * the store directly by name.
     */
    public static SharedPreferences getMaterialPrefs() {
        if (materialPrefs == null) {
            synchronized (PrefsUtils.class) {
                materialPrefs = SdkContext.getContext().getSharedPreferences("pitu_materials", 4);
            }
        }
        return materialPrefs;
    }

    public static void setMaterialMute(boolean isMaterialMute) {
        getDefaultPrefs().edit().putBoolean(PREFS_KEY_IS_MATERIAL_MUTE, isMaterialMute).apply();
    }

    /**
     * Defaults to true, so material sound counts as muted until setMaterialMute(false) is stored.
     */
    public static boolean getMaterialMute() {
        return getDefaultPrefs().getBoolean(PREFS_KEY_IS_MATERIAL_MUTE, true);
    }

    /**
     * Uses a literal key with no constant, and the matching getter defaults to 0 when nothing is
     * stored.
     */
    public static void setMaterialSelectedMusicTabIndex(int index) {
        getDefaultPrefs().edit().putInt("material_selected_music_tab_index", index).apply();
    }

    public static int getMaterialSelectedMusicTabIndex() {
        return getDefaultPrefs().getInt("material_selected_music_tab_index", 0);
    }

    /**
     * Same pattern as the tab index, under its own literal key, also defaulting to 0.
     */
    public static void setMaterialSelectedMusicListIndex(int index) {
        getDefaultPrefs().edit().putInt("material_selected_music_list_index", index).apply();
    }

    public static int getMaterialSelectedMusicListIndex() {
        return getDefaultPrefs().getInt("material_selected_music_list_index", 0);
    }

    /**
     * Lets callers tell an unmeasured device from one stored as not low, since getIsLowDevice
     * returns false in both cases.
     */
    public static boolean containsIsLowDevice() {
        return getDefaultPrefs().contains(PREFS_KEY_IS_LOW_DEVICE);
    }

    public static boolean getIsLowDevice() {
        return getDefaultPrefs().getBoolean(PREFS_KEY_IS_LOW_DEVICE, false);
    }

    public static void setIsLowDevice(boolean isLowDevice) {
        getDefaultPrefs().edit().putBoolean(PREFS_KEY_IS_LOW_DEVICE, isLowDevice).apply();
    }

    /**
     * Returns -1 when no score has been stored yet.
     */
    public static int getDeviceScore() {
        return getDefaultPrefs().getInt(PREFS_KEY_DEVICE_SCORE, -1);
    }

    public static void setDeviceScore(int score) {
        getDefaultPrefs().edit().putInt(PREFS_KEY_DEVICE_SCORE, score).apply();
    }

    /**
     * Only one music id is remembered: storing a start time for a new id replaces the old pair,
     * and a null or empty id leaves the stored pair untouched. The id and the time are written in
     * two separate apply calls.
     */
    public static void setPlayingMusicStartTime(String musicId, int startTime) {
        if (!TextUtils.isEmpty(musicId)) {
            getDefaultPrefs().edit().putString(PREFS_KEY_LASTMUSIC_ID, musicId).apply();
            getDefaultPrefs().edit().putInt(PREFS_KEY_LASTMUSIC_STARTTIME, startTime).apply();
        }
    }

    /**
     * Returns the stored time only for the id stored last, else 0. For example, after
     * setPlayingMusicStartTime("a", 1500), asking for "a" gives 1500 and asking for "b" gives 0. A
     * null id always gives 0.
     */
    public static int getPlayingMusicStartTime(String musicId) {
        if (getDefaultPrefs().getString(PREFS_KEY_LASTMUSIC_ID, "").equals(musicId)) {
            return getDefaultPrefs().getInt(PREFS_KEY_LASTMUSIC_STARTTIME, 0);
        }
        return 0;
    }

    /**
     * Empty or null text is ignored, so the previous topic stays and this setter can never clear
     * it.
     */
    public static void setCameraBubbleTopic(String jsonTopic) {
        if (!TextUtils.isEmpty(jsonTopic)) {
            getDefaultPrefs().edit().putString(PREFS_KEY_CAMERA_BUBBLE_TOPIC, jsonTopic).apply();
        }
    }

    public static String getCameraBubbleTopic() {
        return getDefaultPrefs().getString(PREFS_KEY_CAMERA_BUBBLE_TOPIC, "");
    }

    /**
     * A null or empty set is ignored and leaves the previously stored set in place.
     */
    public static void setCameraBubblePendant(Set<String> jsonPendants) {
        if (jsonPendants != null && !jsonPendants.isEmpty()) {
            getDefaultPrefs().edit().putStringSet(PREFS_KEY_CAMERA_BUBBLE_PENDANT, jsonPendants).apply();
        }
    }

    /**
     * Returns null, not an empty set, when no pendant set has been stored.
     */
    public static Set<String> getCameraBubblePendant() {
        return getDefaultPrefs().getStringSet(PREFS_KEY_CAMERA_BUBBLE_PENDANT, null);
    }

    /**
     * Same rule as the pendant set: null or empty input is dropped.
     */
    public static void setCameraBubbleMusic(Set<String> jsonMusics) {
        if (jsonMusics != null && !jsonMusics.isEmpty()) {
            getDefaultPrefs().edit().putStringSet(PREFS_KEY_CAMERA_BUBBLE_MUSIC, jsonMusics).apply();
        }
    }

    public static Set<String> getCameraBubbleMusic() {
        return getDefaultPrefs().getStringSet(PREFS_KEY_CAMERA_BUBBLE_MUSIC, null);
    }

    /**
     * Empty or null text is ignored, and the getter below returns an empty string when nothing was
     * stored.
     */
    public static void setCameraBubbleLocal(String jsonLocal) {
        if (!TextUtils.isEmpty(jsonLocal)) {
            getDefaultPrefs().edit().putString(PREFS_KEY_CAMERA_BUBBLE_LOCAL, jsonLocal).apply();
        }
    }

    public static String getCameraBubbleLocal() {
        return getDefaultPrefs().getString(PREFS_KEY_CAMERA_BUBBLE_LOCAL, "");
    }

    /**
     * True until setShowSeekBarTips stores false. Nothing in this class sets it back to true, so
     * the tip state only moves one way.
     */
    public static boolean needShowSeekBarTips() {
        return getDefaultPrefs().getBoolean(PREFS_KEY_VIDEO_EDITOR_SEEK_TIPS, true);
    }

    public static void setShowSeekBarTips() {
        getDefaultPrefs().edit().putBoolean(PREFS_KEY_VIDEO_EDITOR_SEEK_TIPS, false).apply();
    }

    /**
     * Reads the flag twice, once for the debug log and once for the return value, and defaults to
     * false when the key is absent.
     */
    public static boolean isVideoRecordDebugEnabled() {
        String tag = TAG;
        StringBuilder message = new StringBuilder().append("isVideoRecordDebugEnabled = ");
        SharedPreferences prefs = getDefaultPrefs();
        Logger.d(tag, message.append(prefs.getBoolean("weishi_video_record_debug_enabled", false)).toString());
        return getDefaultPrefs().getBoolean("weishi_video_record_debug_enabled", false);
    }

    /**
     * Same two-read pattern as isVideoRecordDebugEnabled, for a literal key that also defaults to
     * false.
     */
    public static boolean isPublishSaveLocalBanned() {
        String tag = TAG;
        StringBuilder message = new StringBuilder().append("isPublishSaveLocalBanned = ");
        SharedPreferences prefs = getDefaultPrefs();
        Logger.d(tag, message.append(prefs.getBoolean("PUBLISH_SAVE_LOCAL_BANNED", false)).toString());
        return getDefaultPrefs().getBoolean("PUBLISH_SAVE_LOCAL_BANNED", false);
    }
}
