/*
 * String keys for the video compress settings: frame rate, bitrate, and the magic factor with its
 * inited flag.
 */
package com.tencent.oscar.config;

public class PrefsKeys {
    public static final String VIDEO_COMPRESS_FRAME_RATE = "video_compress_frame_rate";
    public static final String VIDEO_COMPRESS_BITRATE = "video_compress_bitrate";
    public static final String VIDEO_COMPRESS_MAGIC_FACTOR = "video_compress_magic_factor";
    public static final String VIDEO_COMPRESS_MAGIC_FACTOR_INITED = "video_compress_magic_factor_inited";
}
