/*
 * Keeps one process-wide VideoParams implementation that supplies video compression bitrate and
 * framerate to callers of getInstance.
 */
package com.tencent.oscar.base;

public abstract class VideoParams {

    private static VideoParams sInstance = null;
    /**
     * Fails with a RuntimeException until setInstance has been called with a non-null value.
     */
    public static VideoParams getInstance()
    {
        if (sInstance == null) {
            throw new RuntimeException("VideoParamsProxy 没有初始化！！！");
        }
        return sInstance;
    }

    public static void setInstance(VideoParams instance) {
        sInstance = instance;
    }

    /**
     * 视频压缩码率
     */
    public abstract int getVideoCompressBitrate();

    public abstract int getVideoCompressFramerate();

}
