// Stand-in for the video transcoder's output settings (the transcoder copies, it does not re-encode):
// the settings are kept for the caller; the trim range and the audio switch decide what is copied.
package com.tencent.ttpic.qzcamera.transcoder.format;

public class OutputFormatStrategy {
    public boolean highQuality, multiVideo, audioEnabled = true;
    public int width, height, bitRate, audioBitRate;
    public long trimStartMs, trimEndMs = -1;

    public static OutputFormatStrategy newStrategy() {
        return new OutputFormatStrategy();
    }

    public OutputFormatStrategy setHighQuality(boolean v) { highQuality = v; return this; }
    public OutputFormatStrategy setMultiVideo(boolean v) { multiVideo = v; return this; }
    public OutputFormatStrategy setAudioEnabled(boolean v) { audioEnabled = v; return this; }
    public OutputFormatStrategy setSize(int w, int h) { width = w; height = h; return this; }
    public OutputFormatStrategy setBitRate(int v) { bitRate = v; return this; }

    public OutputFormatStrategy setTrimRange(long startMs, long endMs) {
        trimStartMs = startMs;
        trimEndMs = endMs;
        return this;
    }
}
