/*
 * Fixed audio volume defaults and recording and editing time limits in milliseconds, read by other
 * code as compile-time constants; WeishiParams uses RECORD_LONG_VIDEO_MAX_TIME as the fallback
 * per-user duration limit.
 */
package com.tencent.oscar.config;

public class WeishiConfig {

    /** weishi默认音频的音量 */
    public static final float DEFAULT_AUDIO_ORIGINAL_VOLUME = 1.0f;
    /** weishi默认配乐的音量,0.5 */
    public static final float DEFAULT_AUDIO_MUSIC_VOLUME = 0.5f;
    // 最小视频时长，单位ms
    public static final int RECORD_VIDEO_MIN_TIME = 100;
    // 视频总时长最小时长，单位ms
    public static final int RECORD_VIDEO_SUM_MIN_TIME = 2*1000;
    // 剪辑器至少保留的时长, 单位ms
    public static final int EDITOR_VIDEO_CUT_MIN_TIME_final = 2400;

    /**
     * Minimum length the editor cut keeps, 1000 ms more than EDITOR_VIDEO_CUT_MIN_TIME_final.
     */
    public static final int EDITOR_VIDEO_CUT_MIN_TIME = 3400;
    // 剪辑器分享微信视频最大时长，单位ms
    public static final int EDITOR_VIDEO_SHARED_WE_CHAT_MAX_TIME = 30000;
    // 拍摄长视频的最大时长，单位ms
    public static final int RECORD_LONG_VIDEO_MAX_TIME = 60000;
    // 视频编辑节点偏差
    public static final int RECORD_VIDEO_MIN_CUT_DEVIATION = 50;

    // 相机配乐的最小长度
    public static final int EDITOR_MUSIC_MIN_TIME = 1000;

    public static final String WX_VOICE_RECOGNIZER_APPID = "YOUR_WX_VOICE_RECOGNIZER_APPID";
}
