// Stand-in for the video transcoder's presets: builds an OutputFormatStrategy from the values given.
package com.tencent.ttpic.qzcamera.transcoder.format;

public class MediaFormatStrategyPresets {
    public static OutputFormatStrategy createCustomStrategy(int bitRate, int audioBitRate, int width, int height,
                                                            boolean highQuality, boolean audioEnabled, boolean multiVideo) {
        OutputFormatStrategy s = OutputFormatStrategy.newStrategy().setBitRate(bitRate).setSize(width, height)
                .setHighQuality(highQuality).setAudioEnabled(audioEnabled).setMultiVideo(multiVideo);
        s.audioBitRate = audioBitRate;
        return s;
    }
}
