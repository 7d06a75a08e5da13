// Stand-in for the closed image/video SDK (com.tencent.ttpic): called members only, no native code.
package com.tencent.ttpic.config;

/** Output sizes of saved videos and their watermark. */
public class MediaConfig {
    public static int VIDEO_OUTPUT_WIDTH = 720;
    public static int VIDEO_OUTPUT_HEIGHT = 1280;
    public static int VIDEO_OUTPUT_WATERMARK_WIDTH = 160;
    public static int VIDEO_OUTPUT_WATERMARK_HEIGHT = 60;
}
